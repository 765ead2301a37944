/*
 * Requests a job price estimate from a lazily built repository, while the public jsonEstimate,
 * promoAndPrice and firstTime fields hold screen state that this code itself never reads.
 */
package com.valtero.customer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.repository.JobRepository;
import com.valtero.customer.model.PromoAndPrice;

import org.json.JSONObject;

public class PromoAndPriceViewModel extends ViewModel {


    private JobRepository jobRepository;

    public JSONObject jsonEstimate;

    private MutableLiveData<NetworkResponse> estimatePrice;

    public PromoAndPrice promoAndPrice;
    public boolean firstTime = true;

    private JobRepository getJobRepository() {
        if (jobRepository == null) {
            jobRepository = new JobRepository();
        }
        return jobRepository;
    }

    public LiveData<NetworkResponse> getEstimatePrice(JSONObject jsonEstimate) {
        // The request body comes from the parameter, not from the field of the same name, and each
        // call replaces estimatePrice with the new LiveData.
        estimatePrice = getJobRepository().estimatePrice(jsonEstimate);

        return estimatePrice;
    }
}
