/*
 * Supplies the base ApiServiceRx by pulling a Retrofit from its provider and passing it to
 * NetworkModule.provideApiBaseRx.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiServiceRx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideApiBaseRxFactory implements Factory<ApiServiceRx> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiBaseRxFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServiceRx get() {
    // Queries the Retrofit provider on each call; the component's DoubleCheck wrapper is what
    // makes the result a single shared instance.
    return provideApiBaseRx(module, retrofitProvider.get());
  }

  /**
   * The component calls this with the base Retrofit provider, which this Rx service shares with
   * the plain ApiService.
   */
  public static NetworkModule_ProvideApiBaseRxFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiBaseRxFactory(module, retrofitProvider);
  }

  public static ApiServiceRx provideApiBaseRx(NetworkModule module, Retrofit retrofit) {
    // A null return from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideApiBaseRx(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
