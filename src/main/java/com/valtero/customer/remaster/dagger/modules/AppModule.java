package com.valtero.customer.remaster.dagger.modules;

import android.app.Application;

import dagger.Module;

/**
 * Holds the application; the component draws no binding from it.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
