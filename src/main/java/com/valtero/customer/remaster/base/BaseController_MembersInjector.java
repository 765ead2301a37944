/*
 * Assigns a BaseController's Retrofit and its four API services from Dagger providers. create is
 * the only entry point. injectMembers then asks each provider for a value and hands it to a static
 * setter that writes the package-private field. It uses the same five qualifiers as the activity's
 * injector, so both bases receive the same kinds of bindings.
 */
package com.valtero.customer.remaster.base;

import com.valtero.customer.remaster.api.ApiService;
import com.valtero.customer.remaster.api.ApiServiceRx;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

import retrofit2.Retrofit;

public final class BaseController_MembersInjector implements MembersInjector<BaseController> {
  private final Provider<Retrofit> retroBaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiService> apiDemoProvider;

  private final Provider<ApiServiceRx> apiServiceRxProvider;

  private final Provider<ApiServiceRx> apiDemoRxProvider;

  /**
   * Holds the providers unresolved; nothing is fetched until injectMembers runs.
   */
  private BaseController_MembersInjector(Provider<Retrofit> retroBaseProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiService> apiDemoProvider,
      Provider<ApiServiceRx> apiServiceRxProvider, Provider<ApiServiceRx> apiDemoRxProvider) {
    this.retroBaseProvider = retroBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.apiDemoProvider = apiDemoProvider;
    this.apiServiceRxProvider = apiServiceRxProvider;
    this.apiDemoRxProvider = apiDemoRxProvider;
  }

  @Override
  public void injectMembers(BaseController instance) {
    // Each get may return a new or a shared object depending on the binding. A null from a
    // provider is assigned as is, and the matching getter would then return null.
    injectRetroBase(instance, retroBaseProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectApiDemo(instance, apiDemoProvider.get());
    injectApiServiceRx(instance, apiServiceRxProvider.get());
    injectApiDemoRx(instance, apiDemoRxProvider.get());
  }

  public static MembersInjector<BaseController> create(Provider<Retrofit> retroBaseProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiService> apiDemoProvider,
      Provider<ApiServiceRx> apiServiceRxProvider, Provider<ApiServiceRx> apiDemoRxProvider) {
    return new BaseController_MembersInjector(retroBaseProvider, apiServiceProvider, apiDemoProvider, apiServiceRxProvider, apiDemoRxProvider);
  }

  /**
   * Static so a field can be set on an existing instance without building the injector; the
   * qualifier matches the one on the field.
   */
  @Named("RetrofitBase")
  public static void injectRetroBase(BaseController instance, Retrofit retroBase) {
    instance.retroBase = retroBase;
  }

  @Named("ApiBase")
  public static void injectApiService(BaseController instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  @Named("ApiDemo")
  public static void injectApiDemo(BaseController instance, ApiService apiDemo) {
    instance.apiDemo = apiDemo;
  }

  @Named("ApiBaseRx")
  public static void injectApiServiceRx(BaseController instance, ApiServiceRx apiServiceRx) {
    instance.apiServiceRx = apiServiceRx;
  }

  @Named("ApiDemoRx")
  public static void injectApiDemoRx(BaseController instance, ApiServiceRx apiDemoRx) {
    instance.apiDemoRx = apiDemoRx;
  }
}
