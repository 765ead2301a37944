/*
 * Shows the internet-banking channels available for one invoice and takes the user through paying
 * with the channel they tap. A tap first makes sure a Solvilix customer id exists, creating one if
 * needed, then requests payment data and launches AuthorizingPaymentActivity with the authorize
 * URL and the expected return URL. If that screen returns RESULT_OK with a returned URL, a success
 * dialog is shown, and its OK button finishes this screen with RESULT_OK. The invoice id, wht, net
 * amount and channel live in the view model and are restored from saved state or the launching
 * intent. Each network step shows one shared progress dialog and observes a LiveData until the
 * first non-null response.
 */
package com.valtero.customer.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.solvilix.android.ui.AuthorizingPaymentActivity;

import com.valtero.customer.R;
import com.valtero.customer.adapter.PayInvoiceOtherChannelAdapter;
import com.valtero.customer.adapter.interfaces.ItemClickListener;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.base.BaseJavaActivity;
import com.valtero.customer.databinding.ActivityPayInvoiceOtherChannelBinding;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.model.SolvilixInternetBanking;
import com.valtero.customer.model.OtherPaymentChannel;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.viewmodel.PaymentFlowInternetBankingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists internet-banking channels for an invoice and hands the chosen one to the Solvilix authorizing
 * screen.
 */
public class PayInvoiceOtherChannelJavaActivity extends BaseJavaActivity<ActivityPayInvoiceOtherChannelBinding>
        implements LifecycleOwner {

    private static final String TAG = "PayInvoiceOtherChannelJavaActivity";

    /**
     * Used as the key for both the launching intent extra and the saved-state entry, so the two
     * lookups stay in step.
     */
    public static final String ARG_CHANNEL = "channel";

    @Override
    protected int getResourceLayoutId() {
        return R.layout.activity_pay_invoice_other_channel;
    }

    public static final int ONLINE_BANKING = 1;

    /**
     * onActivityResult reacts only to results that carry this request code.
     */
    private static final int AUTHORIZING_PAYMENT_REQUEST_CODE = 100;

    private PaymentFlowInternetBankingModel mViewModel;

    private PayInvoiceOtherChannelAdapter mAdapter;

    /**
     * The adapter keeps a reference to this list, so updateListOnUI refills it in place instead of
     * assigning a new list.
     */
    private List<OtherPaymentChannel> mList = new ArrayList<>();

    /**
     * Created on first use by showLoading and reused for every later network call.
     */
    private ProgressDialog mLoading;

    protected void initToolbar() {
        mBinding.incToolbar.title.setText(getString(R.string.please_select_bank));
        mBinding.incToolbar.navBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initSaveInstanceState(@Nullable Bundle saveInstanceState) {

        // Saved state takes priority over the intent, so a recreated activity keeps its values.
        // Missing entries come back as null strings and as 0 for wht and channel.
        mViewModel = new ViewModelProvider(this).get(PaymentFlowInternetBankingModel.class);
        if (saveInstanceState != null) {
            mViewModel.mInvoiceId = saveInstanceState.getString("invoice_id");
            mViewModel.mWht = saveInstanceState.getInt("wht");
            mViewModel.mNetPrice = saveInstanceState.getString("net_amount");
            mViewModel.mChannel = saveInstanceState.getInt(ARG_CHANNEL);
        } else {
            mViewModel.mInvoiceId = getIntent().getStringExtra("invoice_id");
            mViewModel.mWht = getIntent().getIntExtra("wht", 0);
            mViewModel.mNetPrice = getIntent().getStringExtra("net_amount");
            mViewModel.mChannel = getIntent().getIntExtra(ARG_CHANNEL, 0);
        }


        // The adapter has to exist before loadList runs, because its success callback calls
        // notifyDataSetChanged on mAdapter.
        initToolbar();

        initList();

        loadList();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTHORIZING_PAYMENT_REQUEST_CODE && resultCode == RESULT_OK) {

            // This key and the two keys put into the intent in payWithOnlineBanking share the
            // AuthorizingPaymentURLVerifier prefix. A null returned URL leaves the screen open
            // with no dialog.
            final String returnedURL = data.getStringExtra("AuthorizingPaymentURLVerifier.returnedURL");

            ValteroLog.d(TAG, "return url online banking : " + returnedURL);

            if (returnedURL != null) {
                showSuccessDialog();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same four keys that initSaveInstanceState reads back.
        outState.putString("invoice_id", mViewModel.mInvoiceId);
        outState.putInt("wht", mViewModel.mWht);
        outState.putString("net_amount", mViewModel.mNetPrice);
        outState.putInt(ARG_CHANNEL, mViewModel.mChannel);
    }

    private void initList() {

        // The root view takes the top and side system-bar insets as padding. The bottom inset is
        // added to the RecyclerView's bottom padding instead, so the last row can scroll clear of
        // the navigation bar. Returning CONSUMED keeps child views from applying the insets again.
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
            mBinding.rcvOtherChannel
                    .setPadding(mBinding.rcvOtherChannel.getPaddingLeft(), mBinding.rcvOtherChannel.getPaddingTop(),
                            mBinding.rcvOtherChannel.getPaddingRight(), systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        mList = new ArrayList<>();

        mAdapter = new PayInvoiceOtherChannelAdapter(this, mList, new ItemClickListener() {
            @Override
            public void onClickItem(OtherPaymentChannel item) {
                // The chosen channel is stored in the view model before either network call
                // starts.
                mViewModel.cachePayment = item;
                // A null, empty or one-character id, for example "7", counts as missing, and a new
                // id is created before paying.
                if (TextUtils.isEmpty(User.getSolvilixCustomerId()) || 1 >= User.getSolvilixCustomerId().length()) {
                    createSolvilixCustomerId();
                } else {
                    payInvoice();
                }
            }
        });

        mBinding.rcvOtherChannel
                .setLayoutManager(new LinearLayoutManager(this));

        mBinding.rcvOtherChannel
                .addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mBinding.rcvOtherChannel.setAdapter(mAdapter);

    }

    private void createSolvilixCustomerId() {

        showLoading();

        LiveData<NetworkResponse> createSolvilixId = mViewModel.getCreateSolvilixId();

        // Removes any observer this activity already registered on the same LiveData, so repeated
        // taps do not stack callbacks. Null values are ignored and leave the observer attached
        // until a real response arrives.
        createSolvilixId.removeObservers(this);
        createSolvilixId.observe(this, new Observer<NetworkResponse>() {
            @Override
            public void onChanged(NetworkResponse networkResponse) {
                if (networkResponse != null) {
                    createSolvilixId.removeObserver(this);
                    // On success this chains straight into payInvoice, which shows the loading
                    // dialog again. Each failure branch ends in showToast, which also dismisses
                    // the dialog.
                    if (networkResponse.status == NetworkResponse.SUCCESS) {
                        dismissLoading();
                        payInvoice();
                    } else if (networkResponse.status == NetworkResponse.FAILURE) {
                        showToast(networkResponse.errorMessage);
                    } else if (networkResponse.status == NetworkResponse.NO_INTERNET) {
                        String message = getString(R.string.internet_connection_problem);
                        showToast(message);
                    } else if (networkResponse.status == NetworkResponse.DATA_ERROR) {
                        String message = getString(R.string.error_server);
                        showToast(message);
                    }
                }
            }
        });

    }

    private void payInvoice() {

        showLoading();

        LiveData<NetworkResponse> payInvoice = mViewModel.getPayByInternetBanking();

        payInvoice.removeObservers(this);
        payInvoice.observe(this, new Observer<NetworkResponse>() {
            @Override
            public void onChanged(NetworkResponse networkResponse) {
                if (networkResponse != null) {
                    payInvoice.removeObserver(this);
                    if (networkResponse.status == NetworkResponse.SUCCESS) {
                        dismissLoading();

                        // The payload is cast to SolvilixInternetBanking. If it is null,
                        // payWithOnlineBanking shows a generic error instead of launching
                        // anything.
                        SolvilixInternetBanking data = (SolvilixInternetBanking) networkResponse.data;

                        payWithOnlineBanking(data);
                    } else if (networkResponse.status == NetworkResponse.FAILURE) {
                        showToast(networkResponse.errorMessage);
                    } else if (networkResponse.status == NetworkResponse.NO_INTERNET) {
                        String message = getString(R.string.internet_connection_problem);
                        showToast(message);
                    } else if (networkResponse.status == NetworkResponse.DATA_ERROR) {
                        String message = getString(R.string.error_server);
                        showToast(message);
                    }
                }
            }
        });

    }

    private void payWithOnlineBanking(SolvilixInternetBanking data) {

        if (data != null) {

            final Intent intent = new Intent(this, AuthorizingPaymentActivity.class);
            intent.putExtra("AuthorizingPaymentURLVerifier.authorizedURL", data.getAuthorizeUrl());
            // The expected return URL is passed as a one-element pattern array.
            intent.putExtra("AuthorizingPaymentURLVerifier.expectedReturnURLPatterns", new String[]{data.getExpectedReturnUrl()});
            startActivityForResult(intent, AUTHORIZING_PAYMENT_REQUEST_CODE);

        } else {
            showToast(getString(R.string.error));
        }


    }

    private void loadList() {

        showLoading();

        LiveData<NetworkResponse> listBankData = mViewModel.getBankList();

        listBankData.removeObservers(this);
        listBankData.observe(this, new Observer<NetworkResponse>() {
            @Override
            public void onChanged(NetworkResponse networkResponse) {
                if (networkResponse != null) {
                    listBankData.removeObserver(this);
                    if (networkResponse.status == NetworkResponse.SUCCESS) {
                        // FAILURE and DATA_ERROR close the screen after the toast, while
                        // NO_INTERNET keeps it open with whatever list was already shown.
                        List<OtherPaymentChannel> listMockup = (List<OtherPaymentChannel>) networkResponse.data;
                        updateListOnUI(listMockup);
                    } else if (networkResponse.status == NetworkResponse.FAILURE) {
                        showToast(networkResponse.errorMessage);
                        finish();
                    } else if (networkResponse.status == NetworkResponse.DATA_ERROR) {
                        String message = getString(R.string.error_server);
                        showToast(message);
                        finish();
                    } else if (networkResponse.status == NetworkResponse.NO_INTERNET) {
                        String message = getString(R.string.internet_connection_problem);
                        showToast(message);
                    }
                }
            }
        });

    }

    private void showSuccessDialog() {
        // The loading dialog may still be up from payInvoice when the authorizing screen returns,
        // so it is closed before the alert appears.
        dismissLoading();

        CommonDlg.build(PayInvoiceOtherChannelJavaActivity.this)
                .alertNoHTML(getString(R.string.success), getString(R.string.waiting_for_approve), getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // RESULT_OK tells the calling screen that the payment was
                                // submitted and is awaiting approval.
                                setResult(RESULT_OK);
                                finish();

                            }
                        })
                .show();
    }

    private void showToast(String content) {
        // Dismissing here means any branch that shows an error also ends the progress dialog.
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        dismissLoading();
    }

    private void updateListOnUI(List<OtherPaymentChannel> listMockup) {
        // Clears and refills the list the adapter already holds, then redraws every row and hides
        // the loading dialog.
        mList.clear();
        mList.addAll(listMockup);
        mAdapter.notifyDataSetChanged();

        dismissLoading();

    }

    private void showLoading() {
        // The dialog cannot be cancelled by the back button or by an outside touch, which keeps
        // the user on this screen until a callback dismisses it.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
            mLoading.setIndeterminate(true);
            mLoading.setInverseBackgroundForced(false);
            mLoading.setTitle(getResources().getString(R.string.loading));
            mLoading.setMessage(getResources().getString(R.string.please_wait));
        }
        // The isShowing check prevents showing the dialog twice when calls are chained. show() can
        // throw, for example when the activity's window is no longer valid, so the exception is
        // passed to ValteroLog.e instead of crashing.
        if (!mLoading.isShowing()) {
            try {
                mLoading.show();
            } catch (Exception e) {
                ValteroLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    private void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
