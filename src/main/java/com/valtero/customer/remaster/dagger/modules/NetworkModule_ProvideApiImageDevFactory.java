/*
 * Supplies ApiImageService by handing the Retrofit from retrofitProvider to
 * NetworkModule.provideApiImageDev. Nothing is cached: each get() pulls a Retrofit from the
 * provider and calls the module again. The static provideApiImageDev serves callers that hold the
 * module and a Retrofit directly.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiImageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiImageDevFactory implements Factory<ApiImageService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiImageDevFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiImageService get() {
    return provideApiImageDev(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiImageDevFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiImageDevFactory(module, retrofitProvider);
  }

  public static ApiImageService provideApiImageDev(NetworkModule instance, Retrofit retrofit) {
    // A null from the module throws here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideApiImageDev(retrofit));
  }
}
