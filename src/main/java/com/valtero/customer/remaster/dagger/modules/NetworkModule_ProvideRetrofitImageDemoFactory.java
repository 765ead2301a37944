/*
 * Supplies a Retrofit by passing the Gson from gsonProvider to
 * NetworkModule.provideRetrofitImageDemo. Each get() fetches Gson and calls the module again; no
 * Retrofit is kept here. The static provideRetrofitImageDemo skips the factory object.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitImageDemoFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitImageDemoFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitImageDemo(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitImageDemoFactory create(
      NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitImageDemoFactory(module, gsonProvider);
  }

  public static Retrofit provideRetrofitImageDemo(NetworkModule instance, Gson gson) {
    // Throws instead of returning null when the module yields no Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitImageDemo(gson));
  }
}
