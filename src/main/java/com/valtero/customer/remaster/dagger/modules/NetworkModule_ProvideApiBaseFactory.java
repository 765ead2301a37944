/*
 * Supplies the base ApiService by pulling a Retrofit from its provider and passing it to
 * NetworkModule.provideApiBase.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideApiBaseFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiBaseFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Asks the Retrofit provider on every call; caching comes from the DoubleCheck wrapper that
    // the component puts around this factory.
    return provideApiBase(module, retrofitProvider.get());
  }

  /**
   * Static creation keeps the constructor private and lets the component pass in the shared base
   * Retrofit provider.
   */
  public static NetworkModule_ProvideApiBaseFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiBaseFactory(module, retrofitProvider);
  }

  public static ApiService provideApiBase(NetworkModule module, Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.provideApiBase(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
