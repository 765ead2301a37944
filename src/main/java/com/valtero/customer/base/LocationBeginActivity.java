package com.valtero.customer.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valtero.customer.remaster.utils.PermissionUtil;
import com.valtero.customer.utils.LocaleManager;

public abstract class LocationBeginActivity extends AppCompatActivity {

    protected abstract void init();

    @Override
    protected void attachBaseContext(Context ct) {
        super.attachBaseContext(LocaleManager.setLocale(ct));
    }

    /**
     * Asks for the location permission when neither fine nor coarse is held (the answer comes back
     * with REQ_CODE_PERMISSION_LOCATION), then runs the subclass hook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PermissionUtil(this, null).requestLocation();
        init();
    }
}
