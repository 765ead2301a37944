/*
 * Shows a swipeable gallery of image URLs and lets the user save the shown image to the device
 * gallery. startActivity packs the URL list and start position into extras, and onCreate reads
 * them and feeds mUrl to the inner PageAdapter, which inflates one zoomable page with a save
 * button per URL. A save goes through a confirm dialog, then a Glide bitmap load into bitmapSave,
 * then requestPermissions. That step writes directly or asks for the storage permission first, and
 * onRequestPermissionsResult resumes the save once it is granted. bitmapSave carries the loaded
 * image across that permission round trip.
 */
package com.valtero.customer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valtero.customer.R;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.widget.view.TouchImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageParcelActivity extends AppCompatActivity {

    private String[] mUrl;
    private int mPosition;
    /**
     * Last bitmap loaded for saving; the Glide callback sets it before requestPermissions runs,
     * and saveImage reads it, including after a permission prompt.
     */
    private Bitmap bitmapSave;

    private static final String ARG_URL = "urls";
    private static final String ARG_POSITION = "position";

    public static void startActivity(Context context, List<String> urls, int position) {
        Bundle bundle = new Bundle();
        // urls must be non-null, since size and toArray are called on it; position is passed
        // through unchecked.
        bundle.putStringArray(ARG_URL, urls.toArray(new String[urls.size()]));
        bundle.putInt(ARG_POSITION, position);
        Intent intent = new Intent(context, ImageParcelActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_parcel);

        EdgeToEdge.enable(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras mUrl stays null and mPosition stays 0, so the adapter reports zero pages.
        if (bundle != null) {
            mUrl = bundle.getStringArray(ARG_URL);
            mPosition = bundle.getInt(ARG_POSITION);
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                // Pads the main layout by all four system bar insets and consumes them, keeping
                // the pager and buttons clear of the bars.
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });

        PageAdapter pageAdapter = new PageAdapter();

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(mPosition);

    }

    /**
     * Build.VERSION_CODES.P is API 28. On API 28 or lower with the permission denied, this asks
     * for it, and onRequestPermissionsResult saves later. On API 29 and above, or when the
     * permission is already granted, it saves at once.
     */
    private void requestPermissions() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && result == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCode.REQ_CODE_PERMISSION_WRITE_STORAGE);
        } else {
            saveImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // allGranted turns false at the first non-granted entry and stays false for the rest of
        // the loop.
        boolean allGranted = true;
        if (requestCode == PermissionCode.REQ_CODE_PERMISSION_WRITE_STORAGE) {
                for (int index = 0; index < permissions.length; index++) {
                    if (!(allGranted && grantResults[index] == PackageManager.PERMISSION_GRANTED))
                        allGranted = false;
                }
                // Saves only when every permission was granted and a bitmap is waiting; any other
                // outcome for this request code shows the save-failure toast.
                if (allGranted && bitmapSave != null) {
                    saveImage();
                    return;
                }
                Toast.makeText(ImageParcelActivity.this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage() {
        // The timestamp uses Locale.US so the file name has ASCII digits whatever locale the app
        // runs in; names follow IMG_yyyyMMdd_HHmmss.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        // insertImage returns the new item's URI string or null, and the toast reports success or
        // failure from that; the file name is passed as the title with an empty description.
        String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapSave, imageFileName, "");
        Toast.makeText(ImageParcelActivity.this, getString(savedUrl != null ? R.string.save_success : R.string.save_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Non-static inner class: getCount and instantiateItem read the activity's mUrl each time they
     * run, and pages call back into the activity to save.
     */
    public class PageAdapter extends PagerAdapter {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PageAdapter() {
        }

        @Override
        public int getCount() {
            return mUrl != null ? mUrl.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a page to its key.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the page can be added explicitly below; ViewPager
            // shows only the views that instantiateItem adds to the container.
            View itemView = mLayoutInflater.inflate(R.layout.adepter_image_parcel, container, false);

            TouchImageView imageView = itemView.findViewById(R.id.iv_image_parcel);
            Button btnSave = itemView.findViewById(R.id.btn_save);

            try {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_close)
                        .format(DecodeFormat.PREFER_ARGB_8888);

                Glide.with(ImageParcelActivity.this)
                        .setDefaultRequestOptions(requestOptions)
                        .load(mUrl[position])
                        .into(imageView);
            } catch (IllegalArgumentException ex) {
                // ignore
            }

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A one-element array lets the confirm listener refer to the dialog that the
                    // same expression is still building, because an anonymous class can only
                    // capture effectively final locals.
                    AlertDialog[] dialog1 = new AlertDialog[1];
                    dialog1[0] = CommonDlg.build(ImageParcelActivity.this)
                            .twoWay(getString(R.string.remark_save_image), getString(R.string.are_you_sure_save_image), getString(R.string.save),
                                    getString(R.string.btn_cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            RequestOptions requestOptions = new RequestOptions()
                                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                    .error(R.drawable.ic_close)
                                                    .format(DecodeFormat.PREFER_ARGB_8888);
                                            // The image is requested again as a Bitmap rather than
                                            // taken from the displayed view; with the same DATA
                                            // disk cache, the source data fetched for display can
                                            // be reused.
                                            Glide.with(ImageParcelActivity.this)
                                                    .asBitmap()
                                                    .apply(requestOptions)
                                                    .load(mUrl[position])
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            bitmapSave = resource;
                                                            requestPermissions();
                                                        }

                                                        @Override
                                                        public void onLoadFailed(Drawable errorDrawable) {
                                                            Toast.makeText(ImageParcelActivity.this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                                                            super.onLoadFailed(errorDrawable);
                                                        }
                                                    });
                                            // The dialog closes as soon as the load starts; the
                                            // result arrives later through onResourceReady or
                                            // onLoadFailed.
                                            dialog1[0].dismiss();
                                        }
                                    }, null);
                    dialog1[0].show();
                }
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts to RelativeLayout, so the page layout's root must be a RelativeLayout or this
            // throws ClassCastException.
            container.removeView((RelativeLayout) object);
        }


    }

}
