/*
 * Supplies ApiImageServiceRx through NetworkModule.provideApiImageDevRx, fed with whatever
 * Retrofit retrofitProvider returns. No instance is kept: every get() asks the provider and the
 * module anew. create and the static provideApiImageDevRx give two ways in, with or without a
 * factory object.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiImageServiceRx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiImageDevRxFactory
    implements Factory<ApiImageServiceRx> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiImageDevRxFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiImageServiceRx get() {
    return provideApiImageDevRx(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiImageDevRxFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiImageDevRxFactory(module, retrofitProvider);
  }

  public static ApiImageServiceRx provideApiImageDevRx(
      NetworkModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null module result by throwing.
    return Preconditions.checkNotNullFromProvides(instance.provideApiImageDevRx(retrofit));
  }
}
