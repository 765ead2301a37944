/*
 * Entry screen for signing in. It opens LoginActivity for existing users and
 * RegisterSelectTypeActivity for new ones, both started for result. An OK result from either
 * closes this screen with RESULT_OK too, so a successful login or registration closes the whole
 * login chain. It also hides the skip option and opens the terms of use in WebViewActivity,
 * picking the Thai or English page by current language.
 */
package com.valtero.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.valtero.customer.R;
import com.valtero.customer.utils.LocaleManager;

public class LoginMainActivity extends AppCompatActivity {

    private static final String TAG = "LoginMainActivity";
    /**
     * The one request code used for both child screens, so onActivityResult treats an OK from
     * either one the same way.
     */
    private static final int BACK_TO_HOME = 105;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                // Consuming the insets stops child views from applying the system bar padding a
                // second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        ImageView btnBack = (ImageView) findViewById(R.id.register_btn_back);
        Button btnOld = (Button) findViewById(R.id.btn_user_old);
        Button btnNew = (Button) findViewById(R.id.btn_user_new);
        TextView textTermsOfUse = (TextView) findViewById(R.id.textTermsOfUse);

        TextView txtSkip = findViewById(R.id.txtSkip);
        // The skip link in the layout is always hidden on this screen.
        txtSkip.setVisibility(View.GONE);

        btnBack.setOnClickListener(v -> finish());
        btnOld.setOnClickListener(v -> {
            Intent intent = new Intent(LoginMainActivity.this, LoginActivity.class);
            startActivityForResult(intent,BACK_TO_HOME);
        });
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(LoginMainActivity.this, RegisterSelectTypeActivity.class);
                startActivityForResult(intent2,BACK_TO_HOME);
            }
        });

        textTermsOfUse.setOnClickListener(v -> {
            // A Thai locale gets the Thai terms page, and any other locale gets the English one.
            String termsUrl = LocaleManager.isThaiLanguage(this)
                    ? "https://www.courier.example/terms_of_use_th.jsp"
                    : "https://www.courier.example/terms_of_use_en.jsp";

            WebViewActivity.startActivity(this, getString(R.string.terms), termsUrl);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed without RESULT_OK, for example by Back, leaves this screen open so the
        // user can choose again.
        if(requestCode==BACK_TO_HOME && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            LoginMainActivity.this.finish();
        }
    }
}
