/*
 * Numeric pin field capped at otpLength characters, six unless the otpLength attribute says
 * otherwise, that tells a registered listener whenever its text reaches that length. The fromUser
 * flag separates typing from setValue: setValue raises settingValue around setText, and the text
 * watcher, which setText runs before returning, reports !settingValue.
 */
package com.valtero.customer.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.valtero.customer.R;

/**
 * Pin entry of otpLength digits. The listener fires each time the entry reaches full length.
 */
public class OtpView extends AppCompatEditText {

    public interface PinViewEventListener {
        void onDataEntered(OtpView pinView, boolean fromUser);
    }

    private int otpLength = 6;
    private boolean settingValue;
    private PinViewEventListener listener;

    public OtpView(@NonNull Context context) {
        this(context, null);
    }

    public OtpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OtpView);
            // Read before setFilters below, so the length filter uses the attribute's value.
            otpLength = a.getInt(R.styleable.OtpView_otpLength, otpLength);
            if (a.getBoolean(R.styleable.OtpView_password, false)) {
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            a.recycle();
        }
        // Replaces any filters set from XML; text longer than otpLength, whether typed or passed
        // to setValue, is cut to otpLength characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves the length exactly otpLength. With 6, typing
                // the sixth digit fires, deleting one and retyping fires again, and setValue of a
                // 6-digit string fires with fromUser false.
                if (listener != null && s.length() == otpLength) {
                    listener.onDataEntered(OtpView.this, !settingValue);
                }
            }
        });
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        // Empty string rather than null when there is no text.
        return getText() == null ? "" : getText().toString();
    }

    public void setValue(String value) {
        settingValue = true;
        setText(value);
        settingValue = false;
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    public void requestPinEntryFocus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
}
