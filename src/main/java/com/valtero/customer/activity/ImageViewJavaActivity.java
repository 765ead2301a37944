/*
 * Shows one image full screen with a title. initSaveInstanceState, an override from
 * BaseJavaActivity, reads the title and URL extras and then sets up the toolbar and the image.
 * That order matters because both set-up methods read the fields. The image is loaded with Glide
 * into the bound image view, and the layout comes from getResourceLayoutId.
 */
package com.valtero.customer.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valtero.customer.R;
import com.valtero.customer.base.BaseJavaActivity;
import com.valtero.customer.databinding.ActivityImageViewBinding;
import com.valtero.customer.utils.ValteroLog;

public class ImageViewJavaActivity extends BaseJavaActivity<ActivityImageViewBinding> {

    private static final String TAG = ImageViewJavaActivity.class.getSimpleName();

    /**
     * Keys under which callers such as CounterPaymentDetailActivity put the string extras.
     */
    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";

    private String url;
    private String title;


    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
        // Only the intent is read. With no extras, both fields stay null.
        Intent intent = this.getIntent();
        if (intent.getExtras() != null) {
            url = intent.getStringExtra(ARG_URL);
            title = intent.getStringExtra(ARG_TITLE);
        }
        initToolbar();
        initView();
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.activity_image_view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_URL, url);
        outState.putString(ARG_TITLE, title);
    }

    protected void initToolbar() {

        mBinding.incToolbar.title.setText(title);
        // The back arrow goes through onBackPressed, the same path as the system back button,
        // rather than calling finish directly.
        mBinding.incToolbar.navBack.setOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            // Uses the same options as the detail screen: centre crop, source data cached on disk,
            // ARGB_8888 decoding. url is passed without an empty check, and an
            // IllegalArgumentException from Glide is only logged.
            Glide.with(this)
                    .setDefaultRequestOptions(options)
                    .load(url)
                    .into(mBinding.ivImage);
        } catch (IllegalArgumentException e) {
            ValteroLog.e(TAG, " Glide : " + e, e);
        }
    }
}
