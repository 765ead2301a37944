/*
 * Base for controllers that need network services. The constructor injects the Retrofit and API
 * fields from the app component, and the getters pick between the normal and demo services by the
 * User demo flag on every call.
 */
package com.valtero.customer.remaster.base;

import com.valtero.customer.ValteroApp;
import com.valtero.customer.remaster.api.ApiService;
import com.valtero.customer.remaster.api.ApiServiceRx;
import com.valtero.customer.remaster.interfaces.IController;
import com.valtero.customer.services.User;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Retrofit;

public abstract class BaseController implements IController {
    protected String TAG = getClass().getSimpleName();

    protected BaseController() {
        ValteroApp.getAppComponent().inject(this);
    }

    @Named("RetrofitBase")
    @Inject
    Retrofit retroBase;

    @Named("ApiBase")
    @Inject
    ApiService apiService;

    @Named("ApiBaseRx")
    @Inject
    ApiServiceRx apiServiceRx;

    @Named("ApiDemo")
    @Inject
    ApiService apiDemo;

    @Named("ApiDemoRx")
    @Inject
    ApiServiceRx apiDemoRx;

    public Retrofit getRetroBase() {
        return retroBase;
    }

    protected ApiService getApiService() {
        // The flag is read at each call, so switching demo mode takes effect on the next request
        // without recreating the controller.
        return User.isValteroDemo() ? apiDemo : apiService;
    }

    protected ApiServiceRx getApiServiceRx() {
        return User.isValteroDemo() ? apiDemoRx : apiServiceRx;
    }
}
