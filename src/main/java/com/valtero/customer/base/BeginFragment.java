/*
 * Base for fragments whose whole view is one inflated subclass layout. onCreateView inflates it,
 * stores it in mView, calls initSaveInstanceState, initToolbar and init with it in that order, and
 * returns it.
 */
package com.valtero.customer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BeginFragment extends Fragment {
    private static final String TAG = "BeginFragment";
    private int mLayoutId;
    protected View mView;

    protected abstract int getResourceLayoutId();

    protected abstract void initToolbar(@Nullable View v);

    protected abstract void initSaveInstanceState(Bundle savedInstanceState);

    protected abstract void init(@Nullable View view);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mLayoutId = getResourceLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(mLayoutId, container, false);
        initSaveInstanceState(savedInstanceState);
        initToolbar(mView);
        init(mView);
        return mView;
    }
}
