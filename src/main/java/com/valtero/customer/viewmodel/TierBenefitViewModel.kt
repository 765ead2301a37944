/*
 * Keeps a nullable tier string for a screen; it stays null until a caller assigns it.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class TierBenefitViewModel(application: Application) : AndroidViewModel(application) {
    private val context by lazy { application.applicationContext }

    var tier: String? = null
}
