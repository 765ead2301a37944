/*
 * Supplies the base Retrofit by pulling Gson from its provider and passing it to
 * NetworkModule.provideRetrofitBase.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideRetrofitBaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private NetworkModule_ProvideRetrofitBaseFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Builds a new Retrofit on each call; the component's DoubleCheck wrapper keeps the first one
    // for every later request.
    return provideRetrofitBase(module, gsonProvider.get());
  }

  /**
   * The component passes its cached Gson provider, so both Retrofits share one Gson.
   */
  public static NetworkModule_ProvideRetrofitBaseFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitBaseFactory(module, gsonProvider);
  }

  public static Retrofit provideRetrofitBase(NetworkModule module, Gson gson) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.provideRetrofitBase(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
