/*
 * Supplies a Retrofit from NetworkModule.provideRetrofitImage, configured with the Gson that
 * gsonProvider returns. Every get() repeats the provider call and the module call, so this class
 * caches nothing. The static provideRetrofitImage lets callers skip constructing the factory.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitImageFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitImageFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitImage(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitImageFactory create(
      NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitImageFactory(module, gsonProvider);
  }

  public static Retrofit provideRetrofitImage(NetworkModule instance, Gson gson) {
    // A null Retrofit from the module causes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitImage(gson));
  }
}
