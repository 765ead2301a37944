/*
 * Displays one remote image, taken from the url extra, through Glide, caching the fetched source
 * data on disk and decoding to ARGB_8888; a failed load shows ic_close.
 */
package com.valtero.customer.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valtero.customer.R;

public class ImageHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_history);
        ImageView ivView = findViewById(R.id.iv_view);
        // Without a url extra the image view stays empty; an IllegalArgumentException raised while
        // building or starting the Glide request is swallowed with the same result.
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            try {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_close)
                        .format(DecodeFormat.PREFER_ARGB_8888);

                Glide.with(this)
                        .setDefaultRequestOptions(requestOptions)
                        .load(url)
                        .into(ivView);
            } catch (IllegalArgumentException ex) {
                // ignore
            }
        }
    }
}
