/*
 * Builds and shows a fresh alert on every open call, telling the user the data is invalid and
 * asking for company details. OK dismisses it and starts ProfileSettingActivity from the given
 * context, while Cancel only dismisses it. Nothing is kept between calls, unlike the location
 * alert, which reuses one dialog.
 */
package com.valtero.customer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.valtero.customer.R;
import com.valtero.customer.activity.ProfileSettingActivity;

public class AlertOpenProfileSettingDlg {

    private final Context mContext;

    public AlertOpenProfileSettingDlg(Context context) {
        mContext = context;
    }

    public void open() {
        // The buttons are declared with null listeners here and get their handlers in onShow,
        // since getButton returns null before the dialog is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).
                setPositiveButton(R.string.btn_ok, null).
                setNegativeButton(R.string.btn_cancel, null).
                setTitle(mContext.getString(R.string.alert_invalid_data_error)).
                setMessage(mContext.getString(R.string.alert_fill_company_detail));
        // Final so the anonymous listeners can capture it and dismiss it.
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // perform open section profile
                        Intent intent = new Intent(mContext, ProfileSettingActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setOnClickListener(v -> dialog.dismiss());
            }
        });
        dialog.show();
    }

}
