/*
 * Builds the AppComponent: a Builder takes the NetworkModule, and the component implementation
 * wires one provider per network binding, each caching its first result. Gson feeds two Retrofit
 * instances, one for the base URL and one for the demo URL. Each Retrofit in turn feeds a plain
 * ApiService and an Rx ApiServiceRx. Each inject method pulls the base Retrofit and the four API
 * objects from those providers and hands them to the target's members injector, so every target
 * injected by one component shares the same instances.
 */
package com.valtero.customer.remaster.dagger.components;

import com.google.gson.Gson;
import com.valtero.customer.remaster.api.ApiService;
import com.valtero.customer.remaster.api.ApiServiceRx;
import com.valtero.customer.remaster.base.BaseActivity;
import com.valtero.customer.remaster.base.BaseActivity_MembersInjector;
import com.valtero.customer.remaster.base.BaseController;
import com.valtero.customer.remaster.base.BaseController_MembersInjector;
import com.valtero.customer.remaster.dagger.modules.AppModule;
import com.valtero.customer.remaster.dagger.modules.NetworkModule;
import com.valtero.customer.remaster.dagger.modules.NetworkModule_ProvideApiBaseFactory;
import com.valtero.customer.remaster.dagger.modules.NetworkModule_ProvideApiBaseRxFactory;
import com.valtero.customer.remaster.dagger.modules.NetworkModule_ProvideApiDevFactory;
import com.valtero.customer.remaster.dagger.modules.NetworkModule_ProvideApiDevRxFactory;
import com.valtero.customer.remaster.dagger.modules.NetworkModule_ProvideGsonFactory;
import com.valtero.customer.remaster.dagger.modules.NetworkModule_ProvideRetrofitBaseFactory;
import com.valtero.customer.remaster.dagger.modules.NetworkModule_ProvideRetrofitDemoFactory;
import com.valtero.customer.remaster.tasks.LocationUpdaterTask;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent {
    /**
     * Private constructor; components are obtained only through builder().
     */
    private DaggerAppComponent() {
    }

    public static DaggerAppComponent.Builder builder() {
        return new DaggerAppComponent.Builder();
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private Builder() {
        }

        /**
         * Accepts an AppModule only to null-check it; nothing is kept, and the built component
         * does not depend on it.
         */
        @Deprecated
        public DaggerAppComponent.Builder appModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return this;
        }

        public DaggerAppComponent.Builder networkModule(NetworkModule networkModule) {
            // A null module is rejected here, at the call, rather than later at build time.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public AppComponent build() {
            // The NetworkModule is mandatory because it carries the base and demo URLs; building
            // without it throws IllegalStateException.
            if (this.networkModule == null) {
                throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerAppComponent.AppComponentImpl(this.networkModule);
            }
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        private final DaggerAppComponent.AppComponentImpl appComponentImpl = this;
        private Provider<Gson> provideGsonProvider;
        private Provider<Retrofit> provideRetrofitBaseProvider;
        private Provider<ApiService> provideApiBaseProvider;
        private Provider<Retrofit> provideRetrofitDemoProvider;
        private Provider<ApiService> provideApiDevProvider;
        private Provider<ApiServiceRx> provideApiBaseRxProvider;
        private Provider<ApiServiceRx> provideApiDevRxProvider;

        private AppComponentImpl(NetworkModule networkModuleParam) {
            this.initialize(networkModuleParam);
        }

        /**
         * Providers are created in dependency order: Gson first, then each Retrofit, then the
         * services that need a Retrofit. Because each is wrapped by DoubleCheck, nothing is built
         * here; the first get() builds and caches. For example, the first injection calls
         * provideRetrofitBaseProvider.get(), which builds Gson and the base Retrofit; the
         * following provideApiBaseProvider.get() reuses that cached Retrofit, as does the Rx
         * service.
         */
        private void initialize(NetworkModule networkModuleParam) {
            this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
            this.provideRetrofitBaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitBaseFactory.create(networkModuleParam, this.provideGsonProvider));
            this.provideApiBaseProvider = DoubleCheck.provider(NetworkModule_ProvideApiBaseFactory.create(networkModuleParam, this.provideRetrofitBaseProvider));
            // The demo Retrofit is given the same cached Gson as the base one.
            this.provideRetrofitDemoProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitDemoFactory.create(networkModuleParam, this.provideGsonProvider));
            this.provideApiDevProvider = DoubleCheck.provider(NetworkModule_ProvideApiDevFactory.create(networkModuleParam, this.provideRetrofitDemoProvider));
            this.provideApiBaseRxProvider = DoubleCheck.provider(NetworkModule_ProvideApiBaseRxFactory.create(networkModuleParam, this.provideRetrofitBaseProvider));
            this.provideApiDevRxProvider = DoubleCheck.provider(NetworkModule_ProvideApiDevRxFactory.create(networkModuleParam, this.provideRetrofitDemoProvider));
        }

        public void inject(BaseActivity baseActivity) {
            this.injectBaseActivity(baseActivity);
        }

        public void inject(LocationUpdaterTask task) {
            this.injectLocationUpdaterTask(task);
        }

        public void inject(BaseController baseController) {
            this.injectBaseController(baseController);
        }

        private BaseActivity injectBaseActivity(BaseActivity instance) {
            // Only the base Retrofit is injected directly; the demo Retrofit reaches targets only
            // through the two demo services.
            BaseActivity_MembersInjector.injectRetroBase(instance, this.provideRetrofitBaseProvider.get());
            BaseActivity_MembersInjector.injectApiService(instance, this.provideApiBaseProvider.get());
            BaseActivity_MembersInjector.injectApiDemo(instance, this.provideApiDevProvider.get());
            BaseActivity_MembersInjector.injectApiServiceRx(instance, this.provideApiBaseRxProvider.get());
            BaseActivity_MembersInjector.injectApiDemoRx(instance, this.provideApiDevRxProvider.get());
            return instance;
        }

        private LocationUpdaterTask injectLocationUpdaterTask(LocationUpdaterTask instance) {
            // The task is filled through BaseController's member injector and receives the same
            // five members as a controller.
            BaseController_MembersInjector.injectRetroBase(instance, this.provideRetrofitBaseProvider.get());
            BaseController_MembersInjector.injectApiService(instance, this.provideApiBaseProvider.get());
            BaseController_MembersInjector.injectApiDemo(instance, this.provideApiDevProvider.get());
            BaseController_MembersInjector.injectApiServiceRx(instance, this.provideApiBaseRxProvider.get());
            BaseController_MembersInjector.injectApiDemoRx(instance, this.provideApiDevRxProvider.get());
            return instance;
        }

        /**
         * Returns the instance only for chaining; the public inject methods ignore the result.
         */
        private BaseController injectBaseController(BaseController instance) {
            BaseController_MembersInjector.injectRetroBase(instance, this.provideRetrofitBaseProvider.get());
            BaseController_MembersInjector.injectApiService(instance, this.provideApiBaseProvider.get());
            BaseController_MembersInjector.injectApiDemo(instance, this.provideApiDevProvider.get());
            BaseController_MembersInjector.injectApiServiceRx(instance, this.provideApiBaseRxProvider.get());
            BaseController_MembersInjector.injectApiDemoRx(instance, this.provideApiDevRxProvider.get());
            return instance;
        }
    }
}
