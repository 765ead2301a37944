/*
 * Image view with the three standard view constructors, each forwarding its arguments unchanged to
 * AppCompatImageView; it adds no drawing or touch handling of its own.
 */
package com.valtero.customer.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the parcel photo pager.
 */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(@NonNull Context context) {
        super(context);
    }

    public TouchImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
