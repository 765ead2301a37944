/*
 * Hosts MapHistoryFragment in the content frame under a locale-adjusted, edge-to-edge layout. It
 * also relays two activity-level callbacks to the fragment's dlg field: a picked contact's URI
 * from the contact picker, and the outcome of the read-contacts permission request. Both relays
 * happen only when dlg is non-null, so results that arrive while no dialog is open are dropped.
 */
package com.valtero.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valtero.customer.R;
import com.valtero.customer.fragment.MapHistoryFragment;
import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.remaster.dialogs.SaveContactDialog;
import com.valtero.customer.utils.LocaleManager;

public class LocationHistoryActivity extends AppCompatActivity {
    /**
     * Kept so onActivityResult and onRequestPermissionsResult can reach the fragment's dlg. It
     * refers to the instance that onCreate placed in the frame.
     */
    private MapHistoryFragment mapHistoryFragment;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before anything is inflated, so resources resolve in the language
        // LocaleManager selects.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_history);

        EdgeToEdge.enable(this);
        // Pads left, top and right by the system bar sizes and leaves the bottom at 0, so content
        // runs under the navigation bar. The insets are returned unconsumed, so child views such
        // as the map fragment still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                return insets;
            }
        });

        ImageView btnBack = (ImageView) findViewById(R.id.location_btn_back);
        btnBack.setOnClickListener(v -> {
            LocationHistoryActivity.this.getOnBackPressedDispatcher().onBackPressed();
        });

        mapHistoryFragment = new MapHistoryFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment the frame already holds, so the fragment on screen
        // is the one mapHistoryFragment points to.
        fragmentTransaction.replace(R.id.content_frame, mapHistoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // contact picker request
        if(requestCode == SaveContactDialog.REQ_CODE_READ_CONTACT) {
            // A cancelled pick gives a result other than RESULT_OK and is ignored. On OK,
            // data.getData() carries the chosen contact's URI to the dialog.
            if(resultCode == RESULT_OK) {
                if(mapHistoryFragment.dlg != null){
                    mapHistoryFragment.dlg.setContact(data.getData());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PermissionCode.REQ_CODE_PERMISSION_READ_CONTACT) {
            // An empty grantResults array, as when the request is interrupted, is treated like a
            // denial and shows the "Fail" toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mapHistoryFragment.dlg != null) {
                    mapHistoryFragment.dlg.showContact();
                }
            } else {
                Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
