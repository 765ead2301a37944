/*
 * Dialog fragment that shows one saved card and lets the user make it the default card or delete
 * it through PaySolvilix. The card fields arrive as arguments from newInstance, are restored in
 * initSaveInstanceState and are written back in onSaveInstanceState; the expiry travels as the ISO
 * text form of LocalDateTime. init fills the card views and wires both buttons. Each request shows
 * a progress dialog, reads code and desc from the JSON body, and on code 200 calls
 * OnCardListener.onRefresh. Failures and other codes are reported with a toast or alert, posted to
 * the UI thread and shown only while an activity is attached.
 */
package com.valtero.customer.payment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valtero.customer.R;
import com.valtero.customer.base.BeginDlgFragment;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.payment.paymethod.PaySolvilix;
import com.valtero.customer.utils.ValteroLog;

import java.time.LocalDateTime;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Shows a saved card and lets the user set it as the default card or delete it.
 */
public class PaymentFlowSolvilixEditCardForm extends BeginDlgFragment {
    /**
     * Bundle keys shared by the creation arguments and the saved instance state, so both paths
     * read the same names.
     */
    public static final String ARG_ID = "ARG_ID";
    public static final String ARG_NAME = "ARG_NAME";
    public static final String ARG_NUMBER = "ARG_NUMBER";
    public static final String ARG_EXPIRE_DATE = "ARG_EXPIRE_DATE";
    public static final String ARG_BRAND = "ARG_BRAND";
    public static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    public static final String ARG_IS_ACTIVE = "is_active";

    private static final String TAG = "PaymentFlowSolvilixEditCardForm";
    /**
     * Notified after a successful set-default or delete; it may stay null, in which case nothing
     * further happens on success.
     */
    private OnCardListener onCardListener;

    private String cardId;
    private String name;
    private String number;
    /**
     * Card expiry; only its month and year are displayed.
     */
    private LocalDateTime expired;
    private String brand;
    private String imageUrl;
    private boolean isActive;

    public void setOnCardListener(OnCardListener onCardListener) {
        this.onCardListener = onCardListener;
    }

    /**
     * Puts all card data into the fragment's arguments. expireDate is stored through toString, so
     * it must be non-null; it is later rebuilt with LocalDateTime.parse.
     */
    public static PaymentFlowSolvilixEditCardForm newInstance(String cardId, String name, String number, LocalDateTime expireDate, String brand, String imageUrl, boolean isActive) {
        PaymentFlowSolvilixEditCardForm fragment = new PaymentFlowSolvilixEditCardForm();
        Bundle args = new Bundle();
        args.putString(ARG_ID, cardId);
        args.putString(ARG_NAME, name);
        args.putString(ARG_NUMBER, number);
        args.putString(ARG_EXPIRE_DATE, expireDate.toString());
        args.putString(ARG_BRAND, brand);
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putBoolean(ARG_IS_ACTIVE, isActive);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved state takes precedence over arguments, so values restored after recreation replace the
     * original ones; if both are null, every field keeps its default.
     */
    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cardId = savedInstanceState.getString(ARG_ID);
            name = savedInstanceState.getString(ARG_NAME);
            number = savedInstanceState.getString(ARG_NUMBER);
            expired = LocalDateTime.parse(savedInstanceState.getString(ARG_EXPIRE_DATE));
            brand = savedInstanceState.getString(ARG_BRAND);
            imageUrl = savedInstanceState.getString(ARG_IMAGE_URL);
            isActive = savedInstanceState.getBoolean(ARG_IS_ACTIVE);
        } else if (getArguments() != null) {
            cardId = getArguments().getString(ARG_ID);
            name = getArguments().getString(ARG_NAME);
            number = getArguments().getString(ARG_NUMBER);
            expired = LocalDateTime.parse(getArguments().getString(ARG_EXPIRE_DATE));
            brand = getArguments().getString(ARG_BRAND);
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
            isActive = getArguments().getBoolean(ARG_IS_ACTIVE);
        }
    }

    /**
     * Writes the same keys that initSaveInstanceState reads; expired.toString() requires that
     * expired was set earlier.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_ID, cardId);
        outState.putString(ARG_NAME, name);
        outState.putString(ARG_NUMBER, number);
        outState.putString(ARG_EXPIRE_DATE, expired.toString());
        outState.putString(ARG_BRAND, brand);
        outState.putString(ARG_IMAGE_URL, imageUrl);
        outState.putBoolean(ARG_IS_ACTIVE, isActive);
    }

    /**
     * Sets the title and makes the back arrow close the dialog.
     */
    @Override
    protected void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.inc_toolbar);

        TextView tvTitle = toolbar.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.pay_flow_card_form_toolbar_title));

        toolbar.findViewById(R.id.nav_back).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.payment_flow_solvilix_edit_card_form;
    }

    /**
     * Called with the inflated layout. It applies the insets, fills the card views from the fields
     * restored earlier, and attaches the button handlers.
     */
    @Override
    protected void init(View view) {
        View layout = view.findViewById(R.id.layout_main);
        ViewCompat.setOnApplyWindowInsetsListener(layout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply the insets paddings to the view. Here we're requesting
                // the system to skip the bottom inset for this view.
                v.setPadding(insets.left, insets.top, insets.right, 0);
                // Return CONSUMED if you don't want want the window insets to
                // keep being passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        // All views are looked up from the root passed in, so the layout must define every id used
        // here.
        View btnSetActive = view.findViewById(R.id.pay_flow_btn_set_active);
        View btnDelete = view.findViewById(R.id.pay_flow_btn_delete);
        ImageView ivCardBrand = view.findViewById(R.id.pay_flow_iv_card_brand);
        TextView tvCardHolderName = view.findViewById(R.id.pay_flow_tv_card_holder_name);
        TextView tvCardNo = view.findViewById(R.id.pay_flow_tv_card_no);
        TextView tvExpMonth = view.findViewById(R.id.pay_flow_tv_exp_month);
        TextView tvExpYear = view.findViewById(R.id.pay_flow_tv_exp_year);

        tvCardHolderName.setText(name);
        // Only the last four digits are shown; for a number ending in 4242 the text is
        // xxxx-xxxx-xxxx-4242.
        tvCardNo.setText(String.format("xxxx-xxxx-xxxx-%s", CommonExtension.getLastFourDigit(number)));
        // The month is zero-padded with a trailing slash and the year is cut to two digits, so
        // March 2027 shows as 03/ and 27.
        tvExpMonth.setText(String.format("%02d/", expired.getMonthValue()));
        tvExpYear.setText(String.valueOf(expired.getYear() % 100));

        // The disk cache keeps the downloaded source data; the credit card icon stands in while
        // the image loads and when it fails to load.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_credit_card)
                .error(R.drawable.ic_credit_card)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .fitCenter();

        // Glide.with(this) ties the request to this fragment's lifecycle, so loading stops when
        // the fragment is destroyed.
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(imageUrl)
                .into(ivCardBrand);


        btnSetActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the screen until the callback dismisses it, in the failure branch and the
                // response branch alike.
                ProgressDialog loadingProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));

                // The OkHttp callback may run off the main thread, so each toast or dialog below
                // is posted with runOnUiThread.
                new PaySolvilix(getActivity()).setDefaultCardV2(cardId, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Dismissed before the attachment check, so the progress dialog closes
                        // even if the fragment has been detached.
                        loadingProgressDialog.dismiss();
                        if (getActivity() == null) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        loadingProgressDialog.dismiss();
                        // A response body can be read only once; the string is kept for JSON
                        // parsing.
                        String jsonString = response.body().string();
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                // optInt yields 0 for a missing or non-numeric code, and 0 falls
                                // into the failure branch.
                                int code = jsonObject.optInt("code");
                                // isNull is true for a missing key or a JSON null, and either case
                                // leaves message null instead of turning it into text through
                                // optString.
                                String message = jsonObject.isNull("desc") ? null : jsonObject.optString("desc");
                                // When the fragment is detached, both the refresh and any dialog
                                // are skipped.
                                if (getActivity() == null) return;

                                if (200 == code) {
                                    // onRefresh runs on the callback thread, not on the UI thread.
                                    if (onCardListener != null) onCardListener.onRefresh();
                                } else {
                                    // A non-200 code without a desc shows nothing.
                                    if (!TextUtils.isEmpty(message)) {
                                        getActivity().runOnUiThread(() -> {
                                            AlertDialog dlg = DialogBuilder.createSimpleDialog(getActivity(), null, message, getString(R.string.btn_ok), null);
                                            dlg.setCancelable(true);
                                            dlg.show();
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                // An unparseable body is only logged; the user sees no message.
                                Timber.e(e);

                            }
                        } else {
                            // For an HTTP error status, the toast shows the response's reason
                            // phrase.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs confirmation; the request starts only from the positive button.
                AlertDialog dlg = new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.dlg_title_confirm_delete)
                        .setMessage(R.string.dlg_msg_confirm_delete_card)
                        .create();
                dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the confirm dialog before the progress dialog opens.
                        dlg.dismiss();
                        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));
                        new PaySolvilix(getActivity()).deleteCardV2(cardId, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                progressDialog.dismiss();
                                ValteroLog.d(TAG, "API Delete card response : " + e.getMessage());
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                progressDialog.dismiss();
                                String jsonString = response.body().string();
                                // Logs the raw body before parsing, for both success and error
                                // statuses.
                                ValteroLog.d(TAG, "API Delete card response : " + jsonString);
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsonString);
                                        int code = jsonObject.optInt("code");
                                        String message = jsonObject.isNull("desc") ? null : jsonObject.optString("desc");
                                        // Unlike the set-default path, onRefresh is called here
                                        // without first checking that the fragment is attached.
                                        if (200 == code) {
                                            if (onCardListener != null) onCardListener.onRefresh();
                                        } else {
                                            // A non-200 code gets an error-titled dialog whenever
                                            // an activity is attached, even when desc is missing
                                            // and message is null.
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(() -> DialogBuilder.createSimpleDialog(getActivity(), getString(R.string.error),
                                                        message, getString(R.string.btn_ok), null)
                                                        .show());
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // Parse errors are only printed; no dialog is shown.
                                        e.printStackTrace();
                                    }
                                } else {
                                    // For an HTTP error status, a toast shows the reason phrase,
                                    // as in the set-default path.
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show());
                                    }
                                }
                            }
                        });
                    }
                });
                // Cancel only closes the dialog; no request is sent.
                dlg.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel), (dialog, which) -> dlg.dismiss());
                dlg.show();
            }
        });
    }

    /**
     * Implemented by the host to react after a card has been made the default or deleted.
     */
    public interface OnCardListener {
        void onRefresh();
    }
}
