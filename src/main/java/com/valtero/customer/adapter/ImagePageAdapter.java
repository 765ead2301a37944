/*
 * Pager adapter that shows one page per image URI, inflating a dialog_image layout for each
 * position and setting its image from the URI at that index. The ImageView of each created page is
 * stored by position in a map exposed through getImageViews.
 */
package com.valtero.customer.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valtero.customer.R;

import java.util.HashMap;
import java.util.Map;

public class ImagePageAdapter extends PagerAdapter {
    private final Activity activity;
    private final Uri[] imagesId;
    Map<Integer, View> imageViews = new HashMap<>();

    public ImagePageAdapter(Activity activity, Uri[] imagesId) {
        this.activity = activity;
        this.imagesId = imagesId;
    }

    public Map<Integer, View> getImageViews() {
        return imageViews;
    }

    @Override
    public int getCount() {
        return imagesId.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent and added to the container by hand; destroyItem casts this
        // root to FrameLayout, so the layout's root must be one.
        View itemView = inflater.inflate(R.layout.dialog_image, null);
        ImageView imageView = itemView.findViewById(R.id.iv_image);
        imageView.setImageURI(imagesId[position]);
        container.addView(itemView);
        // This adapter never removes entries, so a position keeps its last-created view here after
        // destroyItem.
        imageViews.put(position, imageView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((FrameLayout) object);
    }
}
