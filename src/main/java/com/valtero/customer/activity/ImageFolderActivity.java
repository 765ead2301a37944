/*
 * Shows a single image file, named by the image_file extra, in a ViewPager whose pages slide with
 * a parallax effect. onCreate wraps the file in a one-element Uri array for ImagePageAdapter, sets
 * up the pager and records the screen width. onPageScrolled then repositions every page view the
 * adapter holds, using that width. Without both the image_file and image_position extras the pager
 * is never set up and only the close button works.
 */
package com.valtero.customer.activity;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;
import com.valtero.customer.adapter.ImagePageAdapter;
import com.valtero.customer.extensions.CommonExtension;

import java.io.File;
import java.util.Map;

public class ImageFolderActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private MaterialButton btnClose;
    ViewPager viewPager;
    private ImagePageAdapter adapter;
    private Uri[] pictures;
    private int index;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_folder);
        EdgeToEdge.enable(this);
        btnClose = findViewById(R.id.btn_close);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_button), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                // Keeps the bar's own left, top and right padding and sets the bottom to the
                // navigation inset plus CommonExtension.getPx(8); the insets are returned
                // unconsumed so other views still receive them.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemBars.bottom + CommonExtension.getPx(8));
                return windowInsetsCompat;
            }
        });
        if (getIntent().hasExtra("image_file") && getIntent().hasExtra("image_position")) {
            String filePath = getIntent().getStringExtra("image_file");
            index = getIntent().getIntExtra("image_position", -1);
            File file = new File(filePath);
            pictures = new Uri[]{Uri.fromFile(file)};
            initViewPagerAndSetAdapter();
            calculateWidth();
        }
        btnClose.setOnClickListener(view -> ImageFolderActivity.this.finish());
    }

    private void initViewPagerAndSetAdapter() {
        viewPager = (ViewPager) findViewById(R.id.parallaxSlider);
        adapter = new ImagePageAdapter(this, pictures);
        viewPager.setAdapter(adapter);

        addPageChangeListenerIfSDKAbove11();
    }

    private void addPageChangeListenerIfSDKAbove11() {
        viewPager.setOnPageChangeListener(this);
    }

    private void calculateWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        width = viewPager.getWidth();
        display.getSize(size);
        // width ends up as the display width in pixels, which parallaxImages uses as the travel of
        // one page.
        width = size.x;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        parallaxImages(i, i2);
    }

    private void parallaxImages(int i, int i2) {
        Map<Integer, View> imageViews = adapter.getImageViews();
        for (Map.Entry<Integer, View> imageView : imageViews.entrySet()) {
            int parallaxSpeed = 2;
            // Each view is shifted by minus half its page distance from the current page plus half
            // the scroll offset, in integer arithmetic. With width 1080, page i 0 and offset 540,
            // view 1 gets -540 + 270 = -270 and view 0 gets 0 + 270 = 270.
            int tx = (width * (imageView.getKey() - i) / -parallaxSpeed) + i2 / parallaxSpeed;
            imageView.getValue().setX(tx);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
