/*
 * Fills a BaseActivity's five injected fields from Dagger providers. create wraps the providers,
 * and each injectMembers call asks every provider for a value and assigns it straight to the
 * package-private field through the matching static inject method. Because the providers are asked
 * on each call, whether instances are shared depends on how the providers are bound.
 */
package com.valtero.customer.remaster.base;

import com.valtero.customer.remaster.api.ApiService;
import com.valtero.customer.remaster.api.ApiServiceRx;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

import retrofit2.Retrofit;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Retrofit> retroBaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiService> apiDemoProvider;

  private final Provider<ApiServiceRx> apiServiceRxProvider;

  private final Provider<ApiServiceRx> apiDemoRxProvider;

  /**
   * Private, so create is the only way to build one; the providers are held, not resolved, until
   * injection.
   */
  private BaseActivity_MembersInjector(Provider<Retrofit> retroBaseProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiService> apiDemoProvider,
      Provider<ApiServiceRx> apiServiceRxProvider, Provider<ApiServiceRx> apiDemoRxProvider) {
    this.retroBaseProvider = retroBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.apiDemoProvider = apiDemoProvider;
    this.apiServiceRxProvider = apiServiceRxProvider;
    this.apiDemoRxProvider = apiDemoRxProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The order is fixed: the Retrofit first, then the plain API services, then the Rx ones. A
    // provider that throws leaves the later fields unset.
    injectRetroBase(instance, retroBaseProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectApiDemo(instance, apiDemoProvider.get());
    injectApiServiceRx(instance, apiServiceRxProvider.get());
    injectApiDemoRx(instance, apiDemoRxProvider.get());
  }

  public static MembersInjector<BaseActivity> create(Provider<Retrofit> retroBaseProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiService> apiDemoProvider,
      Provider<ApiServiceRx> apiServiceRxProvider, Provider<ApiServiceRx> apiDemoRxProvider) {
    return new BaseActivity_MembersInjector(retroBaseProvider, apiServiceProvider, apiDemoProvider, apiServiceRxProvider, apiDemoRxProvider);
  }

  @Named("RetrofitBase")
  public static void injectRetroBase(BaseActivity instance, Retrofit retroBase) {
    instance.retroBase = retroBase;
  }

  @Named("ApiBase")
  public static void injectApiService(BaseActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  @Named("ApiDemo")
  public static void injectApiDemo(BaseActivity instance, ApiService apiDemo) {
    instance.apiDemo = apiDemo;
  }

  @Named("ApiBaseRx")
  public static void injectApiServiceRx(BaseActivity instance, ApiServiceRx apiServiceRx) {
    instance.apiServiceRx = apiServiceRx;
  }

  @Named("ApiDemoRx")
  public static void injectApiDemoRx(BaseActivity instance, ApiServiceRx apiDemoRx) {
    instance.apiDemoRx = apiDemoRx;
  }
}
