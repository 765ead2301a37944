/*
 * Shows one payment's details: onCreate copies a title, net price, invoice id and image URL from
 * the intent extras into fields, then initToolbar and initView put them on screen. The image is
 * loaded from the URL with Glide. A tap on the image opens ImageViewJavaActivity with the same
 * title and URL. The extras must be read before the two init methods run, because each field is
 * read once there and the views are never refreshed.
 */
package com.valtero.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valtero.customer.R;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;

import java.text.MessageFormat;

public class CounterPaymentDetailActivity extends AppCompatActivity {

    private static final String TAG = CounterPaymentDetailActivity.class.getSimpleName();


    /**
     * Keys for the string extras that callers must supply. onSaveInstanceState reuses the same
     * keys.
     */
    public static final String ARG_URL = "url";
    public static final String ARG_NET_PRICE = "net_price";
    public static final String ARG_TITLE = "title";
    public static final String ARG_INVOICE_ID = "invoice_id";


    /**
     * Each field stays null when the intent has no extras or lacks that key.
     */
    private String url;
    private String title;
    private String netPrice;
    private String invoiceId;

    private ImageView mIvBarCode;
    private TextView mTvNetPrice;
    private TextView mTvBarCodeDesc;
    private TextView mTvInvoiceId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the one LocaleManager.setLocale returns, so that getString
        // calls below resolve against that context.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_payment_detail);
        Intent intent = this.getIntent();
        // Without extras, all four fields stay null: the title and net price views show empty text
        // and the image load is skipped.
        if (intent.getExtras() != null) {
            url = intent.getStringExtra(ARG_URL);
            title = intent.getStringExtra(ARG_TITLE);
            netPrice = intent.getStringExtra(ARG_NET_PRICE);
            invoiceId = intent.getStringExtra(ARG_INVOICE_ID);
        }
        initToolbar();
        initView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the four values under the same keys used for the intent extras.
        outState.putString(ARG_URL, url);
        outState.putString(ARG_TITLE, title);
        outState.putString(ARG_INVOICE_ID, invoiceId);
        outState.putString(ARG_NET_PRICE, netPrice);
    }

    private void initToolbar() {
        ImageView navBack = findViewById(R.id.btn_back);
        navBack.setOnClickListener(view -> finish());
        TextView titleToolbar = findViewById(R.id.txt_title);
        titleToolbar.setText(title);
    }

    private void initView() {
        mIvBarCode = (ImageView) findViewById(R.id.iv_barcode);
        mTvBarCodeDesc = (TextView) findViewById(R.id.tv_desc_barcode);
        mTvInvoiceId = (TextView) findViewById(R.id.tv_invoice_id);
        mTvNetPrice = (TextView) findViewById(R.id.tv_net_price);
        mTvNetPrice.setText(netPrice);
        // Joins the invoiceId label and the id with one space. For example, a label "Invoice" and
        // id "A17" give "Invoice A17".
        mTvInvoiceId.setText(MessageFormat.format("{0} {1}", getString(R.string.invoiceId), invoiceId));
        SpannableString content = new SpannableString(getString(R.string.tab_to_enlarge));
        // Underlines the whole hint, from index 0 to its length, with no span flags.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mTvBarCodeDesc.setText(content);
        // A null or empty url skips the load, so the image view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(url)) {
            // load image
            try {
                // Centre-crops to the view, caches the fetched source data on disk, and asks for
                // 32-bit ARGB decoding.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .format(DecodeFormat.PREFER_ARGB_8888);
                // The options become defaults for this activity's Glide request manager. An
                // IllegalArgumentException from Glide is logged instead of ending the activity.
                Glide.with(this)
                        .setDefaultRequestOptions(options)
                        .load(url)
                        .into(mIvBarCode);
            } catch (IllegalArgumentException e) {
                ValteroLog.e(TAG, " Glide : " + e, e);
            }
        }
        // The listener is attached even when url is empty. The viewer then receives that same
        // empty or null value.
        mIvBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CounterPaymentDetailActivity.this, ImageViewJavaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(ImageViewJavaActivity.ARG_TITLE, title);
                bundle.putString(ImageViewJavaActivity.ARG_URL, url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
