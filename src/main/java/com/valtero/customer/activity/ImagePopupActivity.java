/*
 * Shows one image, loaded from a URL, as a popup screen. The URL comes from the launching intent's
 * extras under the "url" key. Tapping the area around the image closes the screen the same way
 * Back does.
 */
package com.valtero.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valtero.customer.R;

public class ImagePopupActivity extends AppCompatActivity {

    private ImageView mImageView;
    private View mConstraintLayout;
    /**
     * Callers must put the image URL in the intent extras under exactly this key, or imageUrl is
     * null and Glide shows the error drawable.
     */
    private final String IMAGE_URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_popup);

        mImageView = findViewById(R.id.image);
        mConstraintLayout = findViewById(R.id.layout_popup_image);


        //--- fetch data from intent and set into controllers ----
        Bundle bundle = getIntent().getExtras();
        String imageUrl = bundle.getString(IMAGE_URL_KEY);


        // With no disk caching, each opening fetches the image again. The driver-profile drawable
        // shows while loading and replaces the image on failure. ARGB_8888 decodes at full colour
        // depth.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_driver_profile)
                .error(R.drawable.ic_driver_profile)
                .format(DecodeFormat.PREFER_ARGB_8888);


        Glide.with(ImagePopupActivity.this)
                .setDefaultRequestOptions(requestOptions)
                .load(imageUrl)
                .into(mImageView);

        // Consume clicks on the image so only taps outside it close the popup
        mImageView.setOnClickListener(view -> {

        });

        // Routing through the back dispatcher runs any registered back callbacks first, and
        // otherwise finishes the activity.
        mConstraintLayout.setOnClickListener(view -> {
            getOnBackPressedDispatcher().onBackPressed();
        });

    }

}
