/*
 * Holds plain mutable job, driver and QR fields in an AndroidViewModel; callers assign them, and
 * nothing here derives them.
 */
package com.valtero.customer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class DriverTipsQRCodeViewModel(application: Application) : AndroidViewModel(application) {

    var jobId: String = ""
    var driverId: String = ""
    var driverName: String = ""
    var driverPromptPay: String = ""
    var qrcodeContent: String = ""
    /**
     * Stays zero unless a caller assigns it.
     */
    var amount: Int = 0

}
