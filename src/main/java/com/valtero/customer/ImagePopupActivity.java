/*
 * Shows the image at the url extra as a popup, loading it with Glide without any disk caching. The
 * driver-profile drawable serves as both placeholder and error image, and tapping the surrounding
 * layout closes the popup.
 */
package com.valtero.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImagePopupActivity extends AppCompatActivity {

    private final String IMAGE_URL_KEY = "url";
    private ImageView mImageView;
    private View mConstraintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_popup);

        mImageView = findViewById(R.id.image);
        mConstraintLayout = findViewById(R.id.layout_popup_image);

        String url = getIntent().getExtras().getString(IMAGE_URL_KEY);

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_driver_profile)
                .error(R.drawable.ic_driver_profile)
                .format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(mImageView);

        // The empty listener makes the image clickable, so taps on the image itself are consumed
        // rather than passed to an enclosing clickable view.
        mImageView.setOnClickListener(v -> {

        });

        // This goes through the back-press dispatcher, whose default action finishes this
        // activity.
        mConstraintLayout.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

    }
}
