/*
 * Editable text field that reads typefaceName from the TextPlus styleable and applies the face
 * TypeFaces.getTypeFace returns. With no name, or no face found, the field keeps its default
 * typeface.
 */
package com.valtero.customer.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.valtero.customer.R;
import com.valtero.customer.widget.helper.TypeFaces;

public class EditTextPlus extends AppCompatEditText {

    public EditTextPlus(@NonNull Context context) {
        this(context, null);
    }

    public EditTextPlus(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passes 0 as defStyleAttr, so no default style attribute is consulted for typefaceName.
        initAttrs(attrs, 0);
    }

    public EditTextPlus(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(@Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextPlus, defStyleAttr, 0);
        String typeface = a.getString(R.styleable.TextPlus_typefaceName);
        if (typeface != null) {
            Typeface tf = TypeFaces.getTypeFace(getContext(), typeface);
            // A null face is skipped rather than passed to setTypeface.
            if (tf != null) setTypeface(tf);
        }
        a.recycle();
    }
}
