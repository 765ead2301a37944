/*
 * Lets the user choose a personal or corporate account before registration and opens
 * RegisterActivity with that choice as the "type" extra. Facebook sign-up details and the
 * pdpa_question2 answer that arrived in this activity's own intent are passed along, so this
 * screen sits between its caller and RegisterActivity without losing data. A RESULT_OK from
 * RegisterActivity is passed on to this activity's caller and closes this screen too.
 */
package com.valtero.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.valtero.customer.R;
import com.valtero.customer.utils.LocaleManager;

public class RegisterSelectUserTypeActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = RegisterSelectUserTypeActivity.class.getSimpleName();
    /**
     * Request code for the RegisterActivity launch; onActivityResult matches on it to tell that
     * result apart from any other.
     */
    private static final int BACK_TO_HOME = 105;
    private Intent intent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleManager before the activity uses it, so strings and
        // layouts load through the returned context.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_type);

        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Bottom padding stays 0 so content can draw under the bottom system bar; the
                // insets are returned unconsumed so child views still receive them.
                v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, 0);
                return insets;
            }
        });

        intent = getIntent();

        ImageView imgBack = findViewById(R.id.img_back);
        LinearLayout layoutPersonal = findViewById(R.id.layout_personal);
        LinearLayout layoutCorporate = findViewById(R.id.layout_corporate);

        imgBack.setOnClickListener(this);
        layoutPersonal.setOnClickListener(this);
        layoutCorporate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        final int id = view.getId();
        Intent mIntent = new Intent(this, RegisterActivity.class);
        String facebookEmail = intent.getStringExtra("email");
        String facebookId = intent.getStringExtra("facebook_id");
        String facebookToken = intent.getStringExtra("facebook_token");
        String firstName = intent.getStringExtra("first_name");
        String lastName = intent.getStringExtra("last_name");
        // -1 is the default when the extra is absent, and the check below uses it to skip
        // forwarding.
        int pdpa_question2 = intent.getIntExtra("pdpa_question2", -1);

        if (id == R.id.img_back) {
            finish();
            return;
        } else if (id == R.id.layout_personal) {
            mIntent.putExtra("type", "person");
        } else if (id == R.id.layout_corporate) {
            mIntent.putExtra("type", "corporate");
        }

        // The Facebook fields travel as a group keyed on the email: without an email none of them
        // are copied, even if an id or token is present.
        if (facebookEmail != null) {
            mIntent.putExtra("email", facebookEmail);
            mIntent.putExtra("facebook_id", facebookId);
            mIntent.putExtra("facebook_token", facebookToken);
            mIntent.putExtra("first_name", firstName);
            mIntent.putExtra("last_name", lastName);
        }

        if (pdpa_question2 != -1) {
            mIntent.putExtra("pdpa_question2", pdpa_question2);
        }
        mIntent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        startActivityForResult(mIntent, BACK_TO_HOME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out of RegisterActivity, leaves this screen open to
        // choose again.
        if (requestCode == BACK_TO_HOME && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
