/*
 * Base for the app's activities: it keeps an arguments Bundle across recreation, relaunches its
 * own class with those arguments as intent extras, and receives Retrofit and API services from the
 * app component. onCreate loads the arguments from saved state or from the launching intent, then
 * injects the fields and sets the recents entry, so subclasses should call super.onCreate before
 * using either.
 */
package com.valtero.customer.remaster.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.remaster.api.ApiService;
import com.valtero.customer.remaster.api.ApiServiceRx;
import com.valtero.customer.remaster.interfaces.IRunning;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Retrofit;

public abstract class BaseActivity extends AppCompatActivity implements IRunning {
    /**
     * Static, so the icon is decoded once per process and shared by every activity's task
     * description.
     */
    private static Bitmap sIcon;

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

    protected final String TAG = getClass().getSimpleName();
    protected final Activity self = this;

    /**
     * onCreate may replace this with null, because getExtras returns null when the intent has no
     * extras; this is why the null checks and getArguments exist.
     */
    private Bundle arguments = new Bundle();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the arguments into the saved state so onCreate and onRestoreInstanceState can
        // read them back after recreation. They go in first, so the framework's fresh view and
        // fragment state replaces any older copy that a restored bundle still holds.
        if (arguments != null)
            outState.putAll(arguments);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null)
            arguments = savedInstanceState;
    }

    @Override
    public void start(Integer flags) {
        // getClass() makes a subclass launch another instance of itself with the current
        // arguments; setFlags replaces any flags rather than adding to them.
        Intent intent = new Intent(this, getClass());
        if (arguments != null)
            intent.putExtras(arguments);
        if (flags != null)
            intent.setFlags(flags);

        startActivity(intent);
    }

    @Override
    public void start(Fragment fragment, Integer flags) {
        Intent intent = new Intent(fragment.getContext(), getClass());
        if (arguments != null)
            intent.putExtras(arguments);
        if (flags != null)
            intent.setFlags(flags);

        fragment.startActivity(intent);
    }

    @Override
    public void startResult(Integer flags, Integer requestCode) {
        Intent intent = new Intent(this, getClass());
        if (arguments != null)
            intent.putExtras(arguments);
        if (flags != null)
            intent.setFlags(flags);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startResult(Fragment fragment, Integer flags, Integer requestCode) {
        // A fragment not attached to a host has no context, so nothing starts and no result comes
        // back for requestCode.
        if (fragment.getContext() == null) return;
        fragment.startActivityForResult(getIntent(fragment.getContext(), flags), requestCode);
    }

    public Intent getIntent(Context context, Integer flags) {
        Intent intent = new Intent(context, getClass());
        if (arguments != null)
            intent.putExtras(arguments);
        if (flags != null)
            intent.setFlags(flags);
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the raw context first, and the result of LocaleManager.setLocale on that
        // wrapper becomes the base context.
        super.attachBaseContext(LocaleManager.setLocale(ViewPumpContextWrapper.wrap(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent, so values put into the arguments during the previous
        // instance are kept after recreation.
        if (savedInstanceState != null)
            arguments = savedInstanceState;
        else
            arguments = getIntent().getExtras();
        setArguments(arguments);

        // Injection comes after super.onCreate; the log lines below dereference the injected
        // fields and need them filled.
        ValteroApp.getAppComponent().inject(this);
        ValteroLog.d(TAG, "Init retroBase -> " + retroBase.toString());
        ValteroLog.d(TAG, "Init apiService -> " + apiService.toString());

        String appName = getString(R.string.app_title_name);
        if (sIcon == null) {
            sIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_valtero);
        }

        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, sIcon, getResources().getColor(R.color.white));
        setTaskDescription(taskDescription);
    }

    protected Bundle getArguments() {
        // Turns a null bundle into an empty one, so callers can put values that
        // onSaveInstanceState and the start methods then pass on.
        if (arguments == null) arguments = new Bundle();
        return arguments;
    }

    protected void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    protected Retrofit getRetroBase() {
        return retroBase;
    }
}
