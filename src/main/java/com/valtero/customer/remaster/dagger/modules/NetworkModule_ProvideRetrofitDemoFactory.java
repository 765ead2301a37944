/*
 * Supplies the demo Retrofit by pulling Gson from its provider and passing it to
 * NetworkModule.provideRetrofitDemo.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideRetrofitDemoFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private NetworkModule_ProvideRetrofitDemoFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Builds a new Retrofit on each call; the component's DoubleCheck wrapper keeps the first one
    // for every later request.
    return provideRetrofitDemo(module, gsonProvider.get());
  }

  /**
   * Given the same cached Gson provider as the base Retrofit factory, so both clients share one
   * Gson.
   */
  public static NetworkModule_ProvideRetrofitDemoFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitDemoFactory(module, gsonProvider);
  }

  public static Retrofit provideRetrofitDemo(NetworkModule module, Gson gson) {
    // A null return from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideRetrofitDemo(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
