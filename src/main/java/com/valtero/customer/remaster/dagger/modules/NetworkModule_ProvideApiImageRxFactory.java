/*
 * Supplies ApiImageServiceRx through NetworkModule.provideApiImageRx, built on the Retrofit
 * fetched from retrofitProvider. The factory stores only the module and the provider; each get()
 * builds through the module again. The static provideApiImageRx does the same work for callers
 * holding the module and a Retrofit.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiImageServiceRx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiImageRxFactory
    implements Factory<ApiImageServiceRx> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiImageRxFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiImageServiceRx get() {
    return provideApiImageRx(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiImageRxFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiImageRxFactory(module, retrofitProvider);
  }

  public static ApiImageServiceRx provideApiImageRx(
      NetworkModule instance, Retrofit retrofit) {
    // A null from provideApiImageRx fails here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideApiImageRx(retrofit));
  }
}
