/*
 * Holds full-day booking choices as plain mutable properties that callers read and write directly,
 * with no observers notified on change.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.valtero.customer.model.ContactPoint
import com.valtero.customer.model.FullDaySummarySecond
import java.time.LocalDateTime

class FullDayViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Resolved from the application only on first access, then cached.
     */
    private val context: Context by lazy {
        getApplication<Application>().applicationContext
    }

    var fullDaySecond: FullDaySummarySecond? = null
    var numberOfDriver = 1
    /**
     * Fixed at ViewModel creation time; selectDateTime stays null until assigned.
     */
    var startSelectDateTime: LocalDateTime = LocalDateTime.now()
    var selectDateTime: LocalDateTime? = null
    var contactPoint: ContactPoint? = null
    var pickupType: Int? = null
    var pickupRemark: String? = null
    var floorNo: String? = null
    var roomNo: String? = null
}
