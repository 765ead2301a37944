/*
 * Supplies the demo ApiService by pulling a Retrofit from its provider and passing it to
 * NetworkModule.provideApiDev.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.valtero.customer.remaster.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideApiDevFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiDevFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Asks the Retrofit provider on every call; the DoubleCheck wrapper in the component caches
    // the service it returns.
    return provideApiDev(module, retrofitProvider.get());
  }

  /**
   * The component passes the demo Retrofit provider here, so this service targets the demo URL.
   */
  public static NetworkModule_ProvideApiDevFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiDevFactory(module, retrofitProvider);
  }

  public static ApiService provideApiDev(NetworkModule module, Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.provideApiDev(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
