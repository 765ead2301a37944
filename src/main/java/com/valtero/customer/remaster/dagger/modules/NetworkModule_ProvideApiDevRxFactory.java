/*
 * Supplies the demo ApiServiceRx by pulling a Retrofit from its provider and passing it to
 * NetworkModule.provideApiDevRx.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiServiceRx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideApiDevRxFactory implements Factory<ApiServiceRx> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiDevRxFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServiceRx get() {
    // Queries the Retrofit provider on each call; the component's DoubleCheck wrapper is what
    // makes the result a single shared instance.
    return provideApiDevRx(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiDevRxFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // The component calls this with the demo Retrofit provider, which this Rx service shares with
    // the plain demo ApiService.
    return new NetworkModule_ProvideApiDevRxFactory(module, retrofitProvider);
  }

  public static ApiServiceRx provideApiDevRx(NetworkModule module, Retrofit retrofit) {
    // A null return from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideApiDevRx(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
