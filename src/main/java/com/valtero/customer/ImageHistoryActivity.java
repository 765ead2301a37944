/*
 * Loads the image at the intent's url extra into an ImageView with Glide. Glide keeps the fetched
 * data in its disk cache, and ic_close is shown if loading fails.
 */
package com.valtero.customer;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageHistoryActivity extends AppCompatActivity {

    private ImageView iv_view;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_history);
        iv_view = findViewById(R.id.iv_view);
        if(getIntent().hasExtra("url")){
            String url_image = getIntent().getStringExtra("url");
            try {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_close)
                        .format(DecodeFormat.PREFER_ARGB_8888);
                // Glide.with throws IllegalArgumentException for an activity that is already
                // destroyed; the catch swallows it, so the view simply stays empty.
                Glide.with(ImageHistoryActivity.this).setDefaultRequestOptions(requestOptions).load(url_image).into(iv_view);

            } catch (IllegalArgumentException ex){
                // activity is destroy
            }
        }
    }
}
