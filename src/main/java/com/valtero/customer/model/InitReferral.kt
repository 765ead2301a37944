/*
 * Groups two InitReferralDetail values under the fields th and en.
 */
package com.valtero.customer.model

data class InitReferral(
    val th: InitReferralDetail,
    val en: InitReferralDetail
)
