/*
 * Supplies ApiImageService through NetworkModule.provideApiImage, using the Retrofit that
 * retrofitProvider returns at call time. Each get() repeats both steps, so this class holds no
 * built service. The static provideApiImage can be called without constructing the factory.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiImageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiImageFactory implements Factory<ApiImageService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiImageFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiImageService get() {
    return provideApiImage(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiImageFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiImageFactory(module, retrofitProvider);
  }

  public static ApiImageService provideApiImage(NetworkModule instance, Retrofit retrofit) {
    // Throws if provideApiImage returns null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiImage(retrofit));
  }
}
