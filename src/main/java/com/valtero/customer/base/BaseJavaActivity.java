/*
 * Gives data-binding activities a common start-up sequence. The base context is wrapped by
 * LocaleManager on attach, and onCreate inflates the subclass layout into mBinding before passing
 * the saved state to the subclass.
 */
package com.valtero.customer.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.utils.LocaleManager;

public abstract class BaseJavaActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T mBinding;

    protected abstract int getResourceLayoutId();

    protected abstract void initSaveInstanceState(Bundle savedInstanceState);

    @Override
    protected void attachBaseContext(Context ct) {
        super.attachBaseContext(LocaleManager.setLocale(ct));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleManager.setLocale(this);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getResourceLayoutId());
        // Runs after the binding exists, so implementations may use mBinding here; before this
        // point it is still null.
        initSaveInstanceState(savedInstanceState);
    }

}
