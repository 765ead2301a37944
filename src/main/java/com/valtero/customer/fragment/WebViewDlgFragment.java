/*
 * Shows a titled web page in a dialog fragment whose base class is given the layout id and the
 * initToolbar and init hooks. newInstance stores the title and URL in the arguments and turns full
 * screen on. The hooks read them back, set the title, and load the URL into a WebView with
 * JavaScript and DOM storage enabled. The loading view is hidden when a page finishes.
 */
package com.valtero.customer.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valtero.customer.R;
import com.valtero.customer.base.BeginDlgFragment;

/**
 * A web page in a full-screen dialog, or in place when added to a container.
 */
public class WebViewDlgFragment extends BeginDlgFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    public static WebViewDlgFragment newInstance(String title, String url) {
        WebViewDlgFragment fragment = new WebViewDlgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        fragment.setFullScreen(true);
        return fragment;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.web_view_base;
    }

    @Override
    protected void initToolbar(@Nullable View v) {
        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        TextView tvTitle = v.findViewById(R.id.title);
        tvTitle.setText(title);
        // A null or empty title hides the title view instead of leaving a blank bar.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(@Nullable View view) {
        View loading = view.findViewById(R.id.loading);
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page load, including later navigations inside the
                // page; it only ever hides the loading view.
                loading.setVisibility(View.GONE);
            }
        });
        // Without arguments no URL is loaded and the loading view stays visible.
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString(ARG_URL));
        }
    }
}
