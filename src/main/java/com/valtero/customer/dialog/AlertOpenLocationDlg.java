/*
 * Holds one lazily built alert that asks the user to turn on GPS location. open creates it on the
 * first call and shows it unless it is already showing; close dismisses it if it exists. OK
 * dismisses it and opens the system location-source settings screen, while Cancel only dismisses
 * it. Button handlers are attached in onShow because getButton returns null until the dialog is
 * shown, and that listener runs again on every show.
 */
package com.valtero.customer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.valtero.customer.R;

public class AlertOpenLocationDlg {

    private final Context mContext;
    private AlertDialog dialog;
    private boolean isDialogShow;

    public AlertOpenLocationDlg(Context context) {
        mContext = context;

    }

    public void close() {
        // Calling close before any open does nothing.
        if (dialog == null) return;
        dialog.dismiss();
    }

    public void open() {

        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setPositiveButton(R.string.btn_ok, null)
                    .setNegativeButton(R.string.btn_cancel, null).setTitle("GPS Location Required").
                            setMessage(mContext.getResources().getString(R.string.check_gps));
            // Null button listeners still create the buttons; the real handlers replace
            // AlertDialog's own ones in onShow.
            dialog = builder.create();

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mContext.startActivity(intent);
                        }
                    });
                    Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    cancelButton.setOnClickListener(v -> dialog.dismiss());
                }
            });
        }
        // Repeated open calls reuse the same dialog and never show it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
