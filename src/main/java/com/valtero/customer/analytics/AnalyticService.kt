/*
 * Maps one yes/no consent choice onto all four Firebase consent types (analytics storage, ad
 * storage, ad user data and ad personalization). It sends them to Firebase Analytics in a single
 * setConsent call, so this code never sets the four to different values.
 */
package com.valtero.customer.analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object AnalyticService {
    fun setConsent(consent: Boolean) {
        val status =
            if (consent)
                FirebaseAnalytics.ConsentStatus.GRANTED
            else
                FirebaseAnalytics.ConsentStatus.DENIED

        val consentSettings =
            ConsentBuilder()
                .apply {
                    analyticsStorage = status
                    adStorage = status
                    adUserData = status
                    adPersonalization = status
                }
                .asMap()

        Firebase.analytics.setConsent(consentSettings)
    }
}
