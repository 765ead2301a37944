/*
 * Declares the application-wide injector built from AppModule and NetworkModule, which fills
 * network dependencies into activities, controllers and the location updater task.
 */
package com.valtero.customer.remaster.dagger.components;

import com.valtero.customer.remaster.base.BaseActivity;
import com.valtero.customer.remaster.base.BaseController;
import com.valtero.customer.remaster.dagger.modules.AppModule;
import com.valtero.customer.remaster.dagger.modules.NetworkModule;
import com.valtero.customer.remaster.tasks.LocationUpdaterTask;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {
    void inject(BaseActivity baseActivity);

    void inject(LocationUpdaterTask task);

    void inject(BaseController baseController);
}
