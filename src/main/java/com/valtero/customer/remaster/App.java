/*
 * Sets up process-wide state when the Android application starts: installs a ViewPump font
 * interceptor, reads the live and demo API URL prefixes from string resources, and builds the
 * Dagger AppComponent from them. The application, its context and the component are kept in static
 * fields so any code can reach them through the static getters, which return null until onCreate
 * has run.
 */
package com.valtero.customer.remaster;

import android.app.Application;
import android.content.Context;

import com.valtero.customer.remaster.dagger.components.AppComponent;
import com.valtero.customer.remaster.dagger.components.DaggerAppComponent;
import com.valtero.customer.remaster.dagger.modules.AppModule;
import com.valtero.customer.remaster.dagger.modules.NetworkModule;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.R;
import io.github.inflationx.viewpump.ViewPump;

public class App extends Application {
    String mBaseUrl, mDemoUrl;
    private static AppComponent appComponent;
    private static Context context;
    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;

        // Installed here, before any activity starts, so views inflated later have their fontPath
        // attribute handled by the Calligraphy interceptor.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // The app's own R is fully qualified because the imported R belongs to Calligraphy and is
        // used only for the fontPath attribute.
        mBaseUrl = getString(com.valtero.customer.R.string.api_url_prefix);
        mDemoUrl = getString(com.valtero.customer.R.string.api_demo_url_prefix);

        context = this;

        // Both URL prefixes must already be read, because NetworkModule receives them when it is
        // constructed.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule(mBaseUrl, mDemoUrl))
                .build();
    }

    public static Context getContext() {
        return context;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Application getApp() {
        return app;
    }
}
