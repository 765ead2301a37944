/*
 * Builds and immediately shows a rating dialog for a job that has not been rated yet, all from
 * inside the constructor. The inflated layout shows the name, ID and job text from NotRateJobDto.
 * A RatingJobView collects stars and a comment. The driver photo is fetched from Firebase Storage
 * in the background and loaded with Glide when its URL arrives. When the user confirms, the dialog
 * is cancelled and the caller's OnOkRatingJobListener gets the same rating and comment. If the
 * window token is invalid, the failure is only logged and no dialog appears.
 */
package com.valtero.customer.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.storage.FirebaseStorage;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.interfaces.OnOkRatingJobListener;
import com.valtero.customer.model.NotRateJobDto;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.widget.view.RatingJobView;

public class RatingJobDlg
{
    private static final String TAG = RatingJobDlg.class.getSimpleName();

    private final AppCompatActivity mActivity;
    private MaterialAlertDialogBuilder dlgBuilder;
    private AlertDialog dialog;

    public RatingJobDlg(AppCompatActivity activity, NotRateJobDto notRateJob, OnOkRatingJobListener onOk)
    {
        this.mActivity = activity;

        try
        {
            // A LinearLayout is used as the parent so inflate attaches the layout to it, and that
            // LinearLayout becomes the dialog's content view.
            ViewGroup dialogViewGroup = new LinearLayout(activity);
            LayoutInflater.from(activity).inflate(R.layout.dialog_driver_rating, dialogViewGroup);

            // The transparent background lets the inflated layout draw its own shape instead of
            // the Material dialog surface.
            dlgBuilder = new MaterialAlertDialogBuilder(activity)
                    .setBackground(new ColorDrawable(Color.TRANSPARENT))
                    .setView(dialogViewGroup);
            dialog = dlgBuilder.create();
            // ADJUST_RESIZE makes the dialog window shrink when the keyboard opens, so the rating
            // view stays visible while typing. getWindow can be null, so it is checked first.
            if(dialog.getWindow() != null) dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            TextView txtDriverName = dialogViewGroup.findViewById(R.id.txt_driver_name);
            TextView txtDriverID = dialogViewGroup.findViewById(R.id.txt_driver_id);
            TextView txtAddress = dialogViewGroup.findViewById(R.id.txt_address);
            RatingJobView ratingJobView = dialogViewGroup.findViewById(R.id.rjv_rating_job);
            CircularImageView ivPicDriver = dialogViewGroup.findViewById(R.id.iv_pic_driver);

            // The inner listener wraps the caller's: it closes the dialog first and then forwards
            // the same star count and comment. A null onOk just closes the dialog.
            ratingJobView.setUp(activity, notRateJob, new OnOkRatingJobListener()
            {
                @Override
                public void onOk(int ratingStar, String comment)
                {
                    dialog.cancel();
                    if(onOk!=null) onOk.onOk(ratingStar, comment);
                }
            });

            // Path is "<realtime DB name>/valtero_image/<valteroId>.jpg". Failures have no
            // listener, so the image view stays as inflated.
            FirebaseStorage.getInstance().getReference(ValteroApp.getApp().getRealTimeDBName(mActivity) + "/valtero_image")
                    .child(notRateJob.getValteroId() + ".jpg")
                    .getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>()
                    {
                        @Override
                        public void onSuccess(Uri uri)
                        {
                            try
                            {
                                // No disk cache means the photo is fetched again each time. The
                                // profile icon shows while loading and if loading fails. ARGB_8888
                                // keeps full colour depth, and dontAnimate skips the fade.
                                RequestOptions option = new RequestOptions();
                                option = option.diskCacheStrategy(DiskCacheStrategy.NONE);
                                option = option.placeholder(R.drawable.ic_driver_profile);
                                option = option.error(R.drawable.ic_driver_profile);
                                option = option.format(DecodeFormat.PREFER_ARGB_8888);
                                option = option.centerCrop();
                                option = option.dontAnimate();

                                // Glide.with throws IllegalArgumentException when the activity is
                                // already destroyed. Because the URL arrives asynchronously, that
                                // exception is caught and the load is silently dropped.
                                Glide.with(mActivity)
                                        .load(uri.toString())
                                        .apply(option)
                                        .into(ivPicDriver);
                            }catch (IllegalArgumentException ignore){}
                        }
                    });

            // These texts are set after the photo request has started but before show, so they are
            // in place when the dialog first appears.
            txtDriverName.setText(notRateJob.getValteroName());
            txtDriverID.setText(notRateJob.getValteroId());
            txtAddress.setText(notRateJob.getJobDesc());

            // show is the call that can throw BadTokenException, for example when the activity's
            // window is no longer valid. In that case dialog and dlgBuilder are still assigned but
            // nothing is shown.
            dialog.show();
        }catch (WindowManager.BadTokenException e){
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns the dialog built in the constructor. A new one is created from dlgBuilder only if
     * none exists yet.
     */
    public AlertDialog getDialog()
    {
        if(dialog==null)  dialog = dlgBuilder.create();
        return dialog;
    }

    public MaterialAlertDialogBuilder getDlgBuilder()
    {
        return dlgBuilder;
    }
}
