/*
 * Sets a fixed start-up order for activities. The context is wrapped by LocaleManager on attach.
 * onCreate then gets the FirebaseAnalytics instance, passes the saved state, sets the subclass
 * layout, and calls initToolbar and then init.
 */
package com.valtero.customer.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtero.customer.utils.LocaleManager;

public abstract class BeginActivity extends AppCompatActivity {
    protected FirebaseAnalytics firebaseAnalytics;
    private static final String TAG = "BeginActivity";
    private int mLayoutId;


    protected abstract int getResourceLayoutId();

    protected abstract void initToolbar();

    protected abstract void initSaveInstanceState(Bundle savedInstanceState);

    protected abstract void init();


    @Override
    protected void attachBaseContext(Context ct) {
        super.attachBaseContext(LocaleManager.setLocale(ct));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runs before setContentView, so implementations cannot look up views here.
        initSaveInstanceState(savedInstanceState);
        setContentView(mLayoutId = getResourceLayoutId());
        initToolbar();
        init();
    }
}
