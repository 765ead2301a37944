/*
 * Shows the price estimate for an order and lets the user apply or remove a promo code. The
 * fragment arguments carry a PromoAndPrice and the estimate request as JSON text, and onCreate
 * copies both into a PromoAndPriceViewModel. Each call to callEstimate writes the promo code into
 * that JSON and requests a new estimate. A successful estimate is formatted into the PromoAndPrice
 * and the text views, then passed to the PromotionAndPriceListener. The promo code held in
 * ValteroApp.orderCache is kept in step, and messages about the code are shown in dialogs. A
 * ProgressDialog covers each request, and a detail row animates the price breakdown in and out.
 */
package com.valtero.customer.fragment;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonObject;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.model.PromoAndPrice;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.viewmodel.PromoAndPriceViewModel;

import java.util.Locale;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoAndPriceFragment extends Fragment {
    private static final String TAG = "PromoAndPriceFragment";
    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PROMO_AND_PRICE = "promo_and_price";
    private static final String ARG_REQUEST_ESTIMATE = "request_estimate";
    private TextView tvNormalPrice;
    private TextView tvDiscount;
    private TextView tvNetPrice;
    private TextView tvDistance;
    private TextView tvPromoCode;
    private TextView tvFreeCredit;
    private TextView tvSaveCost;
    private TextView tvDetail;
    /**
     * Optional; when set it receives the updated PromoAndPrice after every successful estimate.
     */
    private PromotionAndPriceListener priceListener;
    /**
     * Built lazily by showLoading and reused for every request.
     */
    private ProgressDialog mLoading;
    private View layoutPriceDetail;
    private View layoutPromoCode;
    private View layoutSaveCost;
    private View layoutFeeDetail;
    private ImageView ivDetail;
    private PromoAndPriceViewModel viewModel;

    /**
     * requestEstimate must be JSON object text, because onCreate parses it with JSONObject; if
     * parsing throws, the exception is printed and jsonEstimate is not assigned.
     */
    public static PromoAndPriceFragment newInstance(PromoAndPrice promoAndPrice, String requestEstimate) {
        PromoAndPriceFragment fragment = new PromoAndPriceFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROMO_AND_PRICE, promoAndPrice);
        args.putString(ARG_REQUEST_ESTIMATE, requestEstimate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away so the activity-attached dialog does not outlive the
        // screen that opened it.
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment; the arguments are copied into it on every onCreate.
        viewModel = new ViewModelProvider(this).get(PromoAndPriceViewModel.class);
        if (getArguments() != null) {
            viewModel.promoAndPrice = getArguments().getParcelable(ARG_PROMO_AND_PRICE);
            try {
                viewModel.jsonEstimate = new JSONObject(getArguments().getString(ARG_REQUEST_ESTIMATE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_and_price, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        layoutFeeDetail = view.findViewById(R.id.layout_fee_detail);
        layoutPriceDetail = view.findViewById(R.id.layout_detail);
        tvDetail = view.findViewById(R.id.txt_detail);
        ivDetail = view.findViewById(R.id.iv_detail_expand);
        tvNormalPrice = view.findViewById(R.id.normalPrice);
        tvDiscount = view.findViewById(R.id.netPrice);
        tvFreeCredit = view.findViewById(R.id.txt_free_credit);
        tvNetPrice = view.findViewById(R.id.tv_net_price);
        tvDistance = view.findViewById(R.id.distance);
        tvPromoCode = view.findViewById(R.id.tv_promo_code);
        layoutPromoCode = view.findViewById(R.id.layout_btn_promo_code);
        tvSaveCost = view.findViewById(R.id.tv_save);
        layoutSaveCost = view.findViewById(R.id.layout_save);
        setUpView();
    }

    private void setUpView() {
        // With no initial PromoAndPrice, every amount shows "0" and no request is sent; the first
        // estimate then happens only when the user confirms a code in the dialog.
        if (viewModel.promoAndPrice == null) {
            tvNormalPrice.setText(String.format(Locale.US, "%.0f", 0F));
            tvNetPrice.setText(String.format(Locale.US, "%.0f", 0F));
            tvFreeCredit.setText(String.format(Locale.US, "%.0f", 0F));
            tvDistance.setText(String.format(Locale.US, "%.0f", 0F));
            tvDiscount.setText(String.format(Locale.US, "%.0f", 0F));
            tvPromoCode.setText(R.string.enter_promocode_here);
        } else {
            // TextUtils.isEmpty covers both null and "", so a missing promo is sent as an empty
            // promoCode.
            String promo = TextUtils.isEmpty(viewModel.promoAndPrice.getPromo()) ? "" : viewModel.promoAndPrice.getPromo();
            callEstimate(promo);
        }
        layoutPromoCode.setOnClickListener(this::doShowPromotionDialog);
        layoutFeeDetail.setOnClickListener(v -> {
            // isShown is used as the expanded state: visible means the next tap collapses the
            // breakdown.
            if (!layoutPriceDetail.isShown()) {
                layoutPriceDetail.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(300).playOn(layoutPriceDetail);

                tvDetail.setText(getString(R.string.hide_detail));
                tvDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));

                ivDetail.setRotation(0);
                ivDetail.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
            } else {
                // On collapse the view is set to GONE only when the slide-out ends, so the
                // animation stays visible; the label and arrow change at once.
                YoYo.with(Techniques.SlideOutDown).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        layoutPriceDetail.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).duration(300).playOn(layoutPriceDetail);

                tvDetail.setText(getString(R.string.detail));
                tvDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.appThemeColor));
                // The arrow sits at 180 degrees when collapsed and 0 degrees when expanded, with
                // gray marking the expanded state.
                ivDetail.setRotation(180);
                ivDetail.setColorFilter(ContextCompat.getColor(getContext(), R.color.appThemeColor));
            }
        });
    }

    private void doShowPromotionDialog(View view) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(R.layout.dialog_promo, linearLayout);
        final EditText etPromoCodeValue = linearLayout.findViewById(R.id.et_Promotion);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(linearLayout);
        alert.setPositiveButton(R.string.confirm, (dialog, which) -> {
            // Trimmed; confirming an empty field still runs an estimate with "", which removes the
            // code.
            String promoCode = etPromoCodeValue.getEditableText().toString().trim();
            callEstimate(promoCode);
        });
        alert.setNegativeButton(R.string.btn_cancel, (dialog, which) -> {

        });
        AlertDialog dialog = alert.create();
        // create() has already built the window, and ADJUST_RESIZE keeps the input above the soft
        // keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    private void callEstimate(String promoCode) {
        try {
            // The code is written into the JSON held by the view model, so it stays in later
            // requests until replaced; if put throws, no loading is shown and no request is made.
            viewModel.jsonEstimate.put("promoCode", promoCode);
            showLoading();
            LiveData<NetworkResponse> estimate = viewModel.getEstimatePrice(viewModel.jsonEstimate);
            Observer<NetworkResponse> observer = new Observer<NetworkResponse>() {
                @Override
                public void onChanged(NetworkResponse networkResponse) {
                    // Null emissions are ignored; the first non-null response hides the loading,
                    // detaches the observer and is handled once.
                    if (networkResponse != null) {
                        dismissLoading();
                        estimate.removeObserver(this);
                        if (networkResponse.status == NetworkResponse.SUCCESS) {
                            JsonObject data = (JsonObject) networkResponse.data;
                            String freeCreditColor;
                            String discountColor;
                            String responsePromoCode = null;
                            // Check data obj and build
                            if (data != null) {
                                ValteroLog.d(TAG, data.toString());
                                // A JSON null code becomes "", so responsePromoCode stays null
                                // only when the response has no data object.
                                responsePromoCode = data.get("promoCode").isJsonNull() ? "" : data.get("promoCode").getAsString();
                                double normalPrice = data.get("normalPrice").getAsDouble();
                                double netPrice = data.get("netPrice").getAsDouble();
                                double discount = data.get("discount").getAsDouble();
                                double distance = data.get("distance").getAsDouble();
                                double freeCredit = data.get("freeCredit").getAsDouble();

                                // Created on the first successful estimate when no initial value
                                // was passed in, so the setters below have a target.
                                if (viewModel.promoAndPrice == null) viewModel.promoAndPrice = new PromoAndPrice();
                                viewModel.promoAndPrice.setPromo(responsePromoCode);

                                String _netPrice = CommonExtension.formatCurrency(netPrice, false);
                                String _normalPrice = CommonExtension.formatCurrency(normalPrice, false);
                                String _discount = CommonExtension.formatCurrency(discount, false);
                                String _freeCredit = CommonExtension.formatCurrency(freeCredit, false);
                                String _distance = CommonExtension.formatCurrency(distance, false);
                                // Example: with a discount of 50 and a free credit of 20, the save
                                // amount is formatted from 70 and the save row is shown with a ฿
                                // suffix.
                                String _saveCost = CommonExtension.formatCurrency(discount + freeCredit, false);
                                // Despite the names, these hold a sign prefix: a positive amount
                                // shows as "-" plus its formatted value, and zero shows with no
                                // sign.
                                discountColor = discount > 0 ? "-" : "";
                                freeCreditColor = freeCredit > 0 ? "-" : "";

                                viewModel.promoAndPrice.setNormalPrice(_normalPrice);
                                // Only the net price (and the save cost below) gets the ฿ suffix;
                                // the other amounts are stored without it.
                                viewModel.promoAndPrice.setNetPrice(_netPrice + "฿");
                                viewModel.promoAndPrice.setDiscount(discountColor + _discount);
                                viewModel.promoAndPrice.setDistance(_distance);
                                viewModel.promoAndPrice.setFreeCredit(freeCreditColor + _freeCredit);

                                tvNormalPrice.setText(viewModel.promoAndPrice.getNormalPrice());
                                tvDiscount.setText(viewModel.promoAndPrice.getDiscount());
                                tvFreeCredit.setText(viewModel.promoAndPrice.getFreeCredit());
                                tvNetPrice.setText(viewModel.promoAndPrice.getNetPrice());
                                tvDistance.setText(viewModel.promoAndPrice.getDistance());
                                tvPromoCode.setText(TextUtils.isEmpty(viewModel.promoAndPrice.getPromo()) ? getString(R.string.enter_promocode_here) : viewModel.promoAndPrice.getPromo());
                                if (freeCredit + discount > 0) {
                                    layoutSaveCost.setVisibility(View.VISIBLE);
                                    tvSaveCost.setText(_saveCost + "฿");
                                } else {
                                    layoutSaveCost.setVisibility(View.GONE);
                                }
                                if (priceListener != null) {
                                    // Called before the cache and message handling below, so the
                                    // listener sees every successful estimate, including one that
                                    // ends in a dialog.
                                    priceListener.onPriceChange(viewModel.promoAndPrice);
                                }
                                // When the cache already holds a non-empty code and the code was
                                // removed or the server accepted it, it is replaced with the code
                                // just sent and handling stops here, so the message handling below
                                // is skipped.
                                if (ValteroApp.orderCache != null && !TextUtils.isEmpty(ValteroApp.orderCache.getPromoCode())
                                        && (TextUtils.isEmpty(promoCode) || !TextUtils.isEmpty(responsePromoCode))) {
                                    ValteroApp.orderCache.setPromoCode(promoCode);
                                    return;
                                }
                            }
                            // Reached whenever a non-empty code was sent and the early return
                            // above was not taken. In that case the cached code is cleared and the
                            // response's description is shown, titled with the code itself.
                            if (!TextUtils.isEmpty(promoCode)) {
                                // Only true when the response had no data, so the label falls back
                                // to the placeholder text.
                                if (responsePromoCode == null) {
                                    tvPromoCode.setText(R.string.enter_promocode_here);
                                }
                                if (ValteroApp.orderCache != null) {
                                    ValteroApp.orderCache.setPromoCode("");
                                }
                                String message = getString(R.string.error);
                                // Only the Thai description is checked for JSON null; then
                                // LocaleManager chooses whether the English or the Thai field is
                                // read.
                                if (data != null && !data.get("promoCodeDescTh").isJsonNull()) {
                                    message = data.get(!LocaleManager.isThaiLanguage(getContext()) ? "promoCodeDescEn" : "promoCodeDescTh").getAsString();
                                }
                                // While viewModel.firstTime is true, the dialog is skipped once
                                // and the flag is cleared, so later responses that reach this
                                // point do show it.
                                if (!viewModel.firstTime) {
                                    showDialog(promoCode, message);
                                } else {
                                    viewModel.firstTime = false;
                                }
                            }
                        } else if (networkResponse.status == NetworkResponse.FAILURE) {
                            // The server message may be empty or null; showDialog then falls back
                            // to the generic system error text.
                            showDialog(getString(R.string.error), networkResponse.errorMessage);
                        } else if (networkResponse.status == NetworkResponse.NO_INTERNET) {
                            String message = getString(R.string.internet_connection_problem);
                            showDialog(getString(R.string.error), message);
                        }
                    }
                }
            };
            estimate.removeObservers(this);
            // Bound to the view lifecycle, so no callback is delivered after the view is
            // destroyed.
            estimate.observe(getViewLifecycleOwner(), observer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String title, @Nullable String message) {
        // Null or empty messages are replaced so the dialog never shows a blank body.
        message = TextUtils.isEmpty(message) ? getString(R.string.system_error) : message;
        // The title is upper-cased with the default locale; the callback returns Unit.INSTANCE
        // because it is a Kotlin function type.
        DialogBuilder.createSimpleDialog(getActivity(), title.toUpperCase(), message, getString(R.string.btn_ok), dialog -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        }).show();
    }

    public PromotionAndPriceListener getPriceListener() {
        return priceListener;
    }

    public void setPriceListener(PromotionAndPriceListener priceListener) {
        this.priceListener = priceListener;
    }

    private void showLoading() {
        // Built once and reused; it cannot be cancelled by back press or an outside touch, so only
        // dismissLoading closes it.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this.getContext());
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
            mLoading.setIndeterminate(true);
            mLoading.setInverseBackgroundForced(false);
            mLoading.setTitle(getResources().getString(R.string.loading));
            mLoading.setMessage(getResources().getString(R.string.please_wait));
        }
        if (!mLoading.isShowing()) {
            try {
                // show can throw when the host window is no longer valid; the error is logged
                // instead of crashing.
                mLoading.show();
            } catch (Exception e) {
                ValteroLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    private void dismissLoading() {
        // Guards against being called before showLoading ever ran, as onDestroyView may do, or
        // when the dialog is already closed.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * Implemented by the host to receive the price after each successful estimate, including a
     * promo code change.
     */
    public interface PromotionAndPriceListener {

        void onPriceChange(PromoAndPrice promoAndPrice);
    }
}
