/*
 * Holds order-flow state in an AndroidViewModel: current selections, an earlier price estimate
 * saved by setOldEstimatePrice, and values kept after a job is created.
 * clearDataWhenCreateJobSuccess resets the estimate and post-creation fields but keeps selections,
 * address, remark and summary.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.valtero.customer.model.ContactPoint
import com.valtero.customer.model.ResPriceOptionV3
import com.valtero.customer.model.ResponseOrderSummary

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    var selectedVehicleType: ResPriceOptionV3? = null
    var vehicleTypeClone: String? = null
    var deliveryTypeClone: String? = null
    var optionsClone: Set<String> = mutableSetOf()
    /**
     * Null until setOldEstimatePrice runs, unlike the price fields, which default to 0.0.
     */
    var oldDistance: Double? = null
    var oldNormalPrice = 0.0
    var oldNetPrice = 0.0
    var addressName: String? = null
    var remark: String? = null
    var orderSummary: ResponseOrderSummary? = null
    var oldDiscount: Double = 0.0
    var oldDiscountFreeCredit: Double = 0.0
    var contactPointsBeforeOptimize: MutableList<ContactPoint>? = null
    var paymentTypeAfterCreateJob: String? = null
    /**
     * Kept as text, defaulting to "0" and reset to "0" rather than null.
     */
    var netPriceAfterCreateJob: String = "0"


    /**
     * Overwrites all five estimate fields together, so they always come from one estimate.
     */
    fun setOldEstimatePrice(distance: Double, normalPrice: Double, discount: Double, netPrice: Double, discountFreeCredit: Double) {
        oldDistance = distance
        oldNormalPrice = normalPrice
        oldDiscount = discount
        oldNetPrice = netPrice
        oldDiscountFreeCredit = discountFreeCredit
    }

    fun clearDataWhenCreateJobSuccess() {
        oldDistance = null
        oldNormalPrice = 0.0
        oldDiscount = 0.0
        oldNetPrice = 0.0
        oldDiscountFreeCredit = 0.0
        contactPointsBeforeOptimize = null
        paymentTypeAfterCreateJob = null
        netPriceAfterCreateJob = "0"
    }

}
