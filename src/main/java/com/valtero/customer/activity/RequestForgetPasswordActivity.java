/*
 * Takes an email address or a Thai-style mobile number for a password reset and, once it passes
 * the format checks, hands it to ForgetPasswordActivity. The button handler decides which kind of
 * input it is: text of only digits, hyphens and plus signs is treated as a phone number and
 * normalised, anything else must match Android's email pattern. Errors show on the
 * TextInputLayout, and a one-shot TextWatcher clears the error as soon as the user edits the
 * field.
 */
package com.valtero.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtero.customer.R;
import com.valtero.customer.utils.LocaleManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestForgetPasswordActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Registered only while an error is showing; onShowEditError adds it and its own onTextChanged
     * removes it.
     */
    private TextWatcher textWatcher;
    private TextInputEditText edtMail;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requestforgetpassword);

        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, 0);
                return insets;
            }
        });

        ImageView mBackButton = findViewById(R.id.requestforget_back);
        edtMail = findViewById(R.id.edtMail);
        Button mButton = findViewById(R.id.buttonRequestForget);
        final TextInputLayout emailLayout = findViewById(R.id.text_input_email_phone);
        mBackButton.setOnClickListener(v -> {
            finish();
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onShowEditError(emailLayout, null);
                // Removes itself after the first edit, so later typing does no work until the next
                // error registers it again.
                edtMail.removeTextChangedListener(textWatcher);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mButton.setOnClickListener(view -> {
            String mailOrPhoneNumber = edtMail.getText().toString().trim();
            if (TextUtils.isEmpty(mailOrPhoneNumber)) {
                onShowEditError(emailLayout, getResources().getString(R.string.your_email_or_phone));
                return;
            }
            // Any text made only of digits, '-' and '+' counts as a phone attempt and never falls
            // through to the email check.
            Pattern pattern = Pattern.compile("^(\\d|-|\\+)+$");
            Matcher matcher = pattern.matcher(mailOrPhoneNumber);
            if (matcher.matches()) {
                // Accepts an optional "+66" plus a separator, or a leading 0, then a 6, 8 or 9,
                // one digit, and groups of 3 and 4 digits with optional separators. For example
                // "+66-81-234-5678" matches, becomes "0-81-234-5678" after the replace, then
                // "0812345678" once hyphens are stripped.
                Pattern p = Pattern.compile("^(\\+6{2}[-\\s]|0)?[689]\\d[-\\s]?\\d{3}[-\\s]?\\d{4}$");
                if (p.matcher(mailOrPhoneNumber).matches()) {
                    mailOrPhoneNumber = mailOrPhoneNumber.replace("+66", "0");
                    mailOrPhoneNumber = mailOrPhoneNumber.replaceAll("-", "");
                    startOtpActivity(mailOrPhoneNumber);
                } else {
                    onShowEditError(emailLayout, getResources().getString(R.string.error_empty_phone_number));
                }
                return;
            }
            if (Patterns.EMAIL_ADDRESS.matcher(mailOrPhoneNumber).matches()) {
                startOtpActivity(mailOrPhoneNumber);
                return;
            }
            // Reached when the text contains other characters yet is not a valid email.
            onShowEditError(emailLayout, getResources().getString(R.string.your_email_or_phone));
        });
    }

    /**
     * Show edit text error.
     */
    private void onShowEditError(TextInputLayout inputLayout, String errorMessage) {
        // A null message clears and hides the error; a non-null one shows it.
        inputLayout.setErrorEnabled(errorMessage != null);
        inputLayout.setError(errorMessage);
        if (errorMessage != null) {
            // Removing before adding keeps the watcher registered at most once when errors are
            // shown repeatedly.
            edtMail.removeTextChangedListener(textWatcher);
            edtMail.addTextChangedListener(textWatcher);
        }
    }

    private void startOtpActivity(String username) {
        ForgetPasswordActivity.startActivity(this, username, 1);
    }
}
