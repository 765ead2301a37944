/*
 * Gathers static helpers for activities: hiding the keyboard and clearing focus, checking that a
 * package is known, emailing an evidence file, showing OK, forced and settings dialogs, opening a
 * URL, checking a 13-digit ID card number, swallowing null-pointer failures and resolving a
 * content Uri to a file path. The helpers keep no state of their own; each works only on what it
 * is passed.
 */
package com.valtero.customer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.valtero.customer.R;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.extensions.DialogBuilder;

import java.io.File;

/**
 * Provides helpful utilities for a variety of different tasks.
 */
public class Utils {

    /**
     * Hide keyboard
     */
    @SuppressWarnings("deprecation")
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            final InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // The decor view's token is used so the keyboard hides whichever view in the
                // window holds focus.
                inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public static void clearFocusActivity(@NonNull Activity activity) {
        // getCurrentFocus is null when nothing has focus, hence the check.
        View view = activity.getCurrentFocus();
        if (view != null) view.clearFocus();
    }

    /**
     * Check application was installed.
     *
     * @param context
     * @param packageName
     * @return true if application installed
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Returns true for any known package, even with no recorded installer; an unknown package
            // throws and gives false.
            context.getPackageManager().getInstallerPackageName(packageName);
            return true;
        } catch (IllegalArgumentException e) {
            // Package not found
            return false;
        }
    }

    public static void sendEvidenceEmail(Activity activity, String subject, String text, String path){

        // The authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.valtero.customer", new File(path));

        final Intent intent = ShareCompat.IntentBuilder.from(activity)
                .setType("message/rfc822")
                .addEmailTo(activity.getString(R.string.email_payment))
                .setSubject(subject)
                .setText(text)
                .setStream(uri)
                .getIntent();

        // The grant flags let the receiving app open the attached content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity is null when no app can take the intent; then nothing opens and no error
        // is shown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, "Email via..."));
        }
    }


    public static void showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener){
        // The callback closes the dialog, then passes it and which = 0 to listener when one is
        // given.
        DialogBuilder.createSimpleDialog(activity, title, message, activity.getString(R.string.btn_ok), (d)->{
            d.dismiss();
            if (listener != null)
                listener.onClick(d, 0);
            return null;
        }).show();
    }

    public static void showDialogForceAction(Activity activity, String title, String message, DialogInterface.OnClickListener listener){
        // The cast requires activity to be an AppCompatActivity.
        CommonDlg.build((AppCompatActivity) activity)
                .alert(
                    title,
                    message,
                    activity.getString(R.string.btn_ok),
                    false,
                    listener)
                .show();
    }


    public static void addLineValtero(Context context, String Url){
        String url = Url;
        try {
            // Opens the URL in whatever app handles ACTION_VIEW; when none exists the catch shows
            // a long toast instead of crashing.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }catch (ActivityNotFoundException e){
            Toast.makeText(context, "No application can handle this request."
                    + " Please install a web browser or check your URL.",  Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public static void onSettingDialog(final Activity activity, String message) {
        // A one-element array lets the click lambda reach the dialog, which is only assigned after
        // twoWay returns; a plain local could not be captured before assignment.
        final AlertDialog[] alertDialog = new AlertDialog[1];
        alertDialog[0] = CommonDlg.build((AppCompatActivity) activity)
                .twoWay(
                    "",
                    message,
                    activity.getString(R.string.action_settings),
                    activity.getString(R.string.btn_cancel),
                    (v) -> {
                        // The package: URI opens this app's own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(activity.getPackageManager()) != null)
                            activity.startActivity(intent);

                        if (alertDialog[0] != null)
                            alertDialog[0].dismiss();
                    }, null);
        alertDialog[0].show();
    }

    public static boolean validateIdCard(String idCard){
        // Anything not exactly 13 characters is rejected; a null idCard throws
        // NullPointerException.
        if (idCard.length() != 13){
            return false;
        }

        int index = 0;
        int checkDigit = 0;

        // Weights run from 13 down to 2 over the first 12 characters, leaving index at 12, the
        // check digit's position.
        for (int i = 13; i > 1; i--){
            checkDigit += Character.getNumericValue(idCard.charAt(index)) * i;
            index++;
        }

        // The check digit is (11 - sum mod 11) mod 10; e.g. a weighted sum of 100 gives 100 % 11 =
        // 1, then (11 - 1) % 10 = 0.
        checkDigit = (11 - checkDigit % 11) % 10;

        if (checkDigit == Character.getNumericValue(idCard.charAt(index))){
            return true;
        }else{
            return false;
        }
    }

    public interface onProcessListener{
        void onProcess();
    }

    public static void preventNullException(onProcessListener listener){
        try {
            // Only NullPointerException is caught and printed; any other exception still reaches
            // the caller.
            listener.onProcess();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    public static String getPath(Context context, Uri uri){
        String path = null;
        // Only the DATA column is requested, which holds a file-system path where the provider
        // supplies one.
        String[] projection = { MediaStore.Files.FileColumns.DATA };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            try {
                // moveToFirst is false for an empty result, leaving path null.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                }
            } finally {
                // finally closes the cursor even when getColumnIndexOrThrow throws for a missing
                // column.
                cursor.close();
            }
        }
        // Callers get the literal "Not found" instead of null when no cursor or no row came back.
        return path == null ? "Not found" : path;
    }
}
