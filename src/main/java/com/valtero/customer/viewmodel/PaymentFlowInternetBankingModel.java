/*
 * Backs an internet-banking payment screen: the screen fills in the invoice id, chosen channel,
 * price and withholding value, and this view model turns them into repository calls for the bank
 * list, a new customer id and the invoice payment. Each request getter calls the repository again
 * and stores the returned LiveData in its field, replacing the one from the previous call.
 */
package com.valtero.customer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.repository.SolvilixRepository;
import com.valtero.customer.model.OtherPaymentChannel;

public class PaymentFlowInternetBankingModel extends ViewModel {
    private static final String TAG = "PaymentFlowInternetBankingModel";

    public String mInvoiceId;
    public OtherPaymentChannel cachePayment;
    public String mNetPrice;
    public int mChannel;
    public int mWht;

    private SolvilixRepository mSolvilixRepository;
    private MutableLiveData<NetworkResponse> createSolvilixId;
    private MutableLiveData<NetworkResponse> bankList;
    private MutableLiveData<NetworkResponse> payByInternetBanking;

    public LiveData<NetworkResponse> getBankList() {
        bankList = getSolvilixRepository().getListInternetBanking();

        return bankList;
    }

    public LiveData<NetworkResponse> getCreateSolvilixId() {
        createSolvilixId = getSolvilixRepository().createSolvilixCustomerId();
        return createSolvilixId;
    }

    public LiveData<NetworkResponse> getPayByInternetBanking() {
        // mInvoiceId, cachePayment and mWht must be set first, since a null cachePayment throws
        // NullPointerException at getKey().
        payByInternetBanking = getSolvilixRepository().payInvoiceByInternetBanking(mInvoiceId, cachePayment.getKey(), mWht);

        return payByInternetBanking;
    }

    /**
     * Public and lazy, so the repository is built on first use and shared by all three requests.
     */
    public SolvilixRepository getSolvilixRepository() {
        if (mSolvilixRepository == null) {
            mSolvilixRepository = new SolvilixRepository();
        }

        return mSolvilixRepository;
    }
}
