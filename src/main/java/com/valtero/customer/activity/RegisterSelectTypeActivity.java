/*
 * Entry screen of sign-up whose email button opens PdpaActivity for a result under request code
 * 105. When that returns RESULT_OK, this screen sets RESULT_OK and finishes, so a completed
 * sign-up closes the whole chain. Every result is also passed on to a Facebook CallbackManager.
 */
package com.valtero.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.CallbackManager;
import com.valtero.customer.R;
import com.valtero.customer.utils.LocaleManager;

public class RegisterSelectTypeActivity extends AppCompatActivity {

    private static final int BACK_TO_HOME = 105;
    private CallbackManager callbackManager;

    /**
     * Shared back-button handler that just closes this screen.
     */
    View.OnClickListener onBack  = v -> finish();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_select_type);

        EdgeToEdge.enable(this);
        // Pads the root by the system-bar insets on the sides and top, leaving the bottom at zero.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                return insets;
            }
        });

        Button btnRegisterEmail = findViewById(R.id.btn_register_email);
        ImageView btnBack = findViewById(R.id.img_back);

        btnBack.setOnClickListener(onBack);

        // Starts PdpaActivity with a "user_id" of -1 under BACK_TO_HOME so its result comes back
        // to onActivityResult.
        btnRegisterEmail.setOnClickListener(v -> {
            Intent intent = new Intent(RegisterSelectTypeActivity.this, PdpaActivity.class);
            intent.putExtra("user_id", -1);
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            startActivityForResult(intent, BACK_TO_HOME);
        });

        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Passes RESULT_OK up the chain and finishes; results with any other request code are
     * forwarded without closing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BACK_TO_HOME) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                RegisterSelectTypeActivity.this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, also reaches the CallbackManager created in
        // onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
