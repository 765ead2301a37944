/*
 * Shows the image file named in the launching intent in a ViewPager, sliding each image sideways
 * as the pager scrolls. onCreate wraps the file path in a one-element Uri array, gives it to
 * ImagePageAdapter, registers this activity as the page-change listener and reads the screen
 * width. Each onPageScrolled call passes the scroll state to parallaxImages, which repositions
 * every image view the adapter exposes.
 */
package com.valtero.customer;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valtero.customer.adapter.ImagePageAdapter;

import java.io.File;
import java.util.Map;

public class ImageFolderActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;

    private ImagePageAdapter adapter;
    private Uri[] pictures;
    private int width;
    private int index;
    private TextView txt_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_folder);
        txt_close = findViewById(R.id.txt_close);
        // Both extras must be present; otherwise no pager adapter is set and only the close action
        // is wired.
        if(getIntent().hasExtra("image_file") && getIntent().hasExtra("image_position")){
            String image_file = getIntent().getStringExtra("image_file");
            index = getIntent().getIntExtra("image_position",-1);
            pictures = new Uri[]{Uri.fromFile(new File(image_file))};
            initViewPagerAndSetAdapter();
            calculateWidth();
        }

        txt_close.setOnClickListener(view -> finish());
    }

    private void initViewPagerAndSetAdapter() {
        viewPager = findViewById(R.id.parallaxSlider);
        adapter = new ImagePageAdapter(ImageFolderActivity.this, pictures);
        viewPager.setAdapter(adapter);
        addPageChangeListenerIfSDKAbove11();
    }

    private void addPageChangeListenerIfSDKAbove11() {
        // Registers this activity so that onPageScrolled drives the parallax offset.
        viewPager.setOnPageChangeListener(this);
    }

    private void calculateWidth(){

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        int viewPagerWidth =viewPager.getWidth();
        display.getSize(size);

        // The full display width in pixels is what parallaxImages treats as the width of one page.
        width = size.x;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        parallaxImages(position,positionOffsetPixels);

    }
    private void parallaxImages(int position, int offsetPixels){

        for (Map.Entry<Integer, View> entry : adapter.getImageViews().entrySet()) {

            // A view sits half a screen away for each page it is from the current position, then
            // moves by half the scroll offset. Example with width 1080, position 0 and
            // offsetPixels 540: key 1 gives -540 + 270 = -270; key 0 gives 0 + 270 = 270.
            int slide = -((entry.getKey()-position)*width/2);
            int newOffset = (offsetPixels/2);

            int newPosition = slide+newOffset;


            entry.getValue().setX(newPosition);

        }

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
