/*
 * Shows the alternative payment channels for one invoice: a QR code channel always, and a
 * bank-branch bill payment channel unless the caller passed "WalletTopUpActivity" as its origin.
 * The invoice id, net amount, wht, code prefix and origin come from the intent extras on first
 * creation and from the saved bundle after recreation. Choosing the QR code channel starts the QR
 * screen for a result, and an OK result there finishes this activity with OK as well. Gallery and
 * camera results are handled by emailing the chosen image, with a subject and body built from the
 * invoice id and the User details.
 */
package com.valtero.customer.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.activity.PaymentBillPaymentActivity;
import com.valtero.customer.activity.PaymentQRCodeActivity;
import com.valtero.customer.adapter.OtherChannelAdapter;
import com.valtero.customer.adapter.interfaces.ItemClickListener;
import com.valtero.customer.base.BeginActivity;
import com.valtero.customer.model.OtherPaymentChannel;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.Constant;
import com.valtero.customer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaymentFlowSelectPayChannelMoreActivity extends BeginActivity {
    private static final String TAG = PaymentFlowSelectPayChannelMoreActivity.class.getSimpleName();
    /**
     * Each key serves both as an intent extra name and as a saved-state key, so both branches of
     * initSaveInstanceState read the same names.
     */
    public static final String ARG_INVOICE_ID = "invoice_id";
    public static final String ARG_NET_AMOUNT = "net_amount";
    public static final String ARG_WHT = "wht";
    public static final String ARG_BOT_CODE_PREFIX = "bot_code_prefix";
    public static final String ARG_FROM = "from";

    /**
     * These keys are matched against OtherPaymentChannel.getKey() in the click listener to decide
     * which screen opens.
     */
    private static final String QRCODE_VIA_APP = "qrcode via app";
    private static final String KBANK_BRANCH = "kbank branch";

    /**
     * This is the request code for the QR code screen, and it is the only code whose OK result
     * makes this activity finish.
     */
    private static final int REQ_CODE_PAY_THIS_INVOICE = 50;

    private String mInvoiceId;
    private double mNetAmount;
    private RecyclerView mRcvChannel;
    private String mPayWithOB;
    /**
     * This holds the path of a camera capture; the REQ_CODE_CAMERA branch emails the file and then
     * clears the path.
     */
    public String mImagePath;
    private int wht;
    private String mBotCodePrefix;
    private String from;

    ProgressDialog mProgressing;

    /**
     * Every argument is packed as an extra; the from value is later compared with
     * "WalletTopUpActivity" in init to decide whether the branch channel is listed.
     */
    public static Intent genIntent(Context context, String invoiceId, double netAmount, int wht, String botCodePrefix, String from) {
        Intent intent = new Intent(context, PaymentFlowSelectPayChannelMoreActivity.class);
        intent.putExtra(ARG_INVOICE_ID, invoiceId);
        intent.putExtra(ARG_NET_AMOUNT, netAmount);
        intent.putExtra(ARG_WHT, wht);
        intent.putExtra(ARG_BOT_CODE_PREFIX, botCodePrefix);
        intent.putExtra(ARG_FROM, from);
        return intent;
    }

    public static void start(Context context, String invoiceId, double netAmount, int wht, String botCodePrefix) {
        // An empty from is passed, so this route always lists the branch channel.
        Intent intent = genIntent(context, invoiceId, netAmount, wht, botCodePrefix, "");
        // NEW_TASK lets a non-activity context start this screen, and SINGLE_TOP reuses an
        // instance already at the top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The five arguments are stored under the same keys so that a recreated activity restores
        // them from the bundle rather than from the intent.
        super.onSaveInstanceState(outState);
        outState.putString(ARG_INVOICE_ID, mInvoiceId);
        outState.putDouble(ARG_NET_AMOUNT, mNetAmount);
        outState.putInt(ARG_WHT, wht);
        outState.putString(ARG_BOT_CODE_PREFIX, mBotCodePrefix);
        outState.putString(ARG_FROM, from);
    }

    @Override
    protected void initSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            // restore
            this.mInvoiceId = bundle.getString(ARG_INVOICE_ID);
            this.mNetAmount = bundle.getDouble(ARG_NET_AMOUNT);
            this.wht = bundle.getInt(ARG_WHT);
            this.mBotCodePrefix = bundle.getString(ARG_BOT_CODE_PREFIX);
            this.from = bundle.getString(ARG_FROM);
        } else {
            // On first creation a missing numeric extra defaults to 0 and a missing string extra
            // is null.
            this.mInvoiceId = getIntent().getStringExtra(ARG_INVOICE_ID);
            this.mNetAmount = getIntent().getDoubleExtra(ARG_NET_AMOUNT, 0);
            this.wht = getIntent().getIntExtra(ARG_WHT, 0);
            this.mBotCodePrefix = getIntent().getStringExtra(ARG_BOT_CODE_PREFIX);
            this.from = getIntent().getStringExtra(ARG_FROM);
        }
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.inc_toolbar);

        TextView title = toolbar.findViewById(R.id.title);
        title.setText(getString(R.string.pay_flow_select_payment_channel));

        View btnLeft = toolbar.findViewById(R.id.nav_back);
        btnLeft.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void init() {
        // The main layout is padded by the system bar insets on the left, top and right only, and
        // the insets are consumed so child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        mProgressing = new ProgressDialog(this);
        mRcvChannel = findViewById(R.id.rcv_other_channel);

        List<OtherPaymentChannel> listOtherPaymentChannel = new ArrayList<>();
        listOtherPaymentChannel.add(new OtherPaymentChannel(getString(R.string.qrcode_payment_title),
                getString(R.string.qrcode_payment_subtitle),
                QRCODE_VIA_APP,
                R.drawable.ic_qrcode,
                false));

        // Calling equals on the literal keeps the branch channel when from is null. For example,
        // start() passes "", which gives two rows, while a caller passing "WalletTopUpActivity"
        // gets only the QR row.
        if (!"WalletTopUpActivity".equals(from)) {
            listOtherPaymentChannel.add(new OtherPaymentChannel(getString(R.string.kbank_payment_title),
                    getString(R.string.kbank_payment_subtitle),
                    KBANK_BRANCH,
                    R.drawable.ic_atm,
                    false));
        }

        mRcvChannel.setLayoutManager(new LinearLayoutManager(this));
        mRcvChannel.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        OtherChannelAdapter adapter = new OtherChannelAdapter(listOtherPaymentChannel, new ItemClickListener() {
            @Override
            public void onClickItem(OtherPaymentChannel item) {
                if (QRCODE_VIA_APP.equals(item.getKey())) {
                    // Scan QR Code
                    Intent intent = PaymentQRCodeActivity.buildIntent((AppCompatActivity) PaymentFlowSelectPayChannelMoreActivity.this, mInvoiceId, mNetAmount, wht, from);
                    // This screen is started for a result so that a finished payment can close
                    // this one in onActivityResult; the branch screen below is started without a
                    // request code.
                    startActivityForResult(intent, REQ_CODE_PAY_THIS_INVOICE);
                } else if (KBANK_BRANCH.equals(item.getKey())) {
                    // Pay at bill payment / Kasikorn Bank branch
                    PaymentBillPaymentActivity.startActivity((AppCompatActivity) PaymentFlowSelectPayChannelMoreActivity.this, mInvoiceId, mNetAmount, true);
                }
            }
        });
        mRcvChannel.setAdapter(adapter);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.payment_flow_select_pay_channel_more;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picture picked from gallery
        if (requestCode == Constant.REQ_CODE_SELECT_PHOTO) {
            // The gallery URI is resolved to a file path through the MediaStore DATA column of the
            // first row; if the query returns no cursor, no email is sent.
            if (resultCode == RESULT_OK && data.getData() != null) {
                Uri imageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imagePath = cursor.getString(columnIndex);
                    cursor.close();

                    openSendEmail(imagePath);
                }
            }

        // photo captured with the camera into mImagePath
        } else if (requestCode == Constant.REQ_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                // The path is cleared after use and on any non-OK result, so a later result under
                // REQ_CODE_CAMERA cannot resend an old photo.
                if (!TextUtils.isEmpty(mImagePath)) {
                    String imagePath = this.mImagePath;
                    openSendEmail(imagePath);
                    this.mImagePath = "";
                }
            } else {
                this.mImagePath = "";
            }
        } else if (requestCode == REQ_CODE_PAY_THIS_INVOICE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void openSendEmail(String imagePath) {
        // Both the subject and the body are formatted from string resources with the invoice id; a
        // null or empty company name becomes "" so the body never contains the text "null" for it.
        String subject = getString(R.string.valtero_subject_email, mInvoiceId);
        String company = TextUtils.isEmpty(User.getCompanyName()) ? "" : User.getCompanyName();
        String content = getString(R.string.valtero_body_email, mInvoiceId, company, User.getFirstName(), User.getLastName(), User.getPhone());
        // The formatted text and the local image path are handed to Utils.sendEvidenceEmail, which
        // receives this activity as its context.
        Utils.sendEvidenceEmail(this, subject, content, imagePath);
    }
}
