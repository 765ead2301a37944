/*
 * Supplies Gson, Retrofit clients and the API interfaces Retrofit creates, for dependency
 * injection. Two URLs given to the constructor back a base Retrofit and a demo Retrofit, and two
 * more URLs are read from string resources for image hosts. Every Retrofit shares the OkHttp
 * client from OkHttpService, the module's Gson converter and the RxJava call adapter. Each
 * Retrofit is turned into a plain and an Rx service interface, and @Named qualifiers keep bindings
 * of the same type apart.
 */
package com.valtero.customer.remaster.dagger.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.remaster.api.ApiImageService;
import com.valtero.customer.remaster.api.ApiImageServiceRx;
import com.valtero.customer.remaster.api.ApiService;
import com.valtero.customer.remaster.api.ApiServiceRx;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("unused")
@Module
public class NetworkModule {
    /**
     * Base URL for the RetrofitBase binding; Retrofit requires a base URL that has a path to end
     * in a slash.
     */
    String mBaseUrl;
    /**
     * Base URL for the RetrofitDemo binding, under the same slash rule.
     */
    String mDemoUrl;

    public NetworkModule(String baseUrl, String demoUrl) {
        this.mBaseUrl = baseUrl;
        this.mDemoUrl = demoUrl;
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // Default Gson settings; under @Singleton scope every Retrofit converter here is given
        // this one instance.
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    @Named("RetrofitBase")
    public Retrofit provideRetrofitBase(Gson gson) {
        // The RxJava call adapter lets service methods return Observables, which ApiServiceRx
        // callers subscribe to.
        return new Retrofit.Builder()
                .client(OkHttpService.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(mBaseUrl)
                .build();
    }

    @Provides
    @Singleton
    @Named("ApiBase")
    public ApiService provideApiBase(@Named("RetrofitBase") Retrofit retrofit) {
        // Built from the same Retrofit as the Rx service below; only the interface differs.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    @Named("ApiBaseRx")
    public ApiServiceRx provideApiBaseRx(@Named("RetrofitBase") Retrofit retrofit) {
        return retrofit.create(ApiServiceRx.class);
    }

    @Provides
    @Singleton
    @Named("RetrofitDemo")
    public Retrofit provideRetrofitDemo(Gson gson) {
        return new Retrofit.Builder()
                .client(OkHttpService.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(mDemoUrl)
                .build();
    }

    @Provides
    @Singleton
    @Named("ApiDemo")
    public ApiService provideApiDev(@Named("RetrofitDemo") Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    @Named("ApiDemoRx")
    public ApiServiceRx provideApiDevRx(@Named("RetrofitDemo") Retrofit retrofit) {
        return retrofit.create(ApiServiceRx.class);
    }

    /**
     * The image server is the api_url_prefix2 host; in demo mode it is api_demo_url_image, the
     * same pair that API.getRealUrl swaps.
     */
    private Retrofit imageRetrofit(Gson gson, int urlRes) {
        // The base URL is read from app resources when the binding is first built, so
        // ValteroApp.getApp() must already return the application by then.
        return new Retrofit.Builder()
                .client(OkHttpService.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ValteroApp.getApp().getString(urlRes))
                .build();
    }

    @Provides
    @Singleton
    @Named("RetrofitImage")
    public Retrofit provideRetrofitImage(Gson gson) {
        return imageRetrofit(gson, R.string.api_url_prefix2);
    }

    @Provides
    @Singleton
    @Named("RetrofitImageDemo")
    public Retrofit provideRetrofitImageDemo(Gson gson) {
        return imageRetrofit(gson, R.string.api_demo_url_image);
    }

    @Provides
    @Singleton
    @Named("ApiImage")
    public ApiImageService provideApiImage(@Named("RetrofitImage") Retrofit retrofit) {
        // Image services mirror the base and demo pairs, each created from its own image Retrofit.
        return retrofit.create(ApiImageService.class);
    }

    @Provides
    @Singleton
    @Named("ApiImageDemo")
    public ApiImageService provideApiImageDev(@Named("RetrofitImageDemo") Retrofit retrofit) {
        return retrofit.create(ApiImageService.class);
    }

    @Provides
    @Singleton
    @Named("ApiImageRx")
    public ApiImageServiceRx provideApiImageRx(@Named("RetrofitImage") Retrofit retrofit) {
        return retrofit.create(ApiImageServiceRx.class);
    }

    @Provides
    @Singleton
    @Named("ApiImageDemoRx")
    public ApiImageServiceRx provideApiImageDevRx(@Named("RetrofitImageDemo") Retrofit retrofit) {
        return retrofit.create(ApiImageServiceRx.class);
    }
}
