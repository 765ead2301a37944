/*
 * Text view that applies a typeface named by the typefaceName attribute of the TextPlus styleable,
 * resolved through TypeFaces. The one- and two-argument constructors chain to the three-argument
 * one, so the attribute is read once at construction.
 */
package com.valtero.customer.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valtero.customer.R;
import com.valtero.customer.widget.helper.TypeFaces;

public class TextViewPlus extends AppCompatTextView {

    private final Context mContext;
    private String mTypeface;

    public TextViewPlus(@NonNull Context context) {
        this(context, null);
    }

    public TextViewPlus(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewPlus(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(@Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextPlus, defStyleAttr, 0);

        // Null when the attribute is absent, which keeps the style's typeface; a name that
        // TypeFaces cannot resolve is ignored too.
        mTypeface = a.getString(R.styleable.TextPlus_typefaceName);
        if (mTypeface != null) {
            Typeface tf = TypeFaces.getTypeFace(mContext, mTypeface);
            if (tf != null) setTypeface(tf);
        }
        // Returns the TypedArray for reuse, so it must come after the last read.
        a.recycle();
    }

}
