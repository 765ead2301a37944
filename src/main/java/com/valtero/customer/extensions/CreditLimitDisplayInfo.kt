/*
 * Holds the formatted amounts, percentages, color resource and warning flag that getDisplayInfo
 * derives from CreditLimitData.
 */
package com.valtero.customer.extensions

data class CreditLimitDisplayInfo(
    val creditLimitFormatted: String,
    val remainingCreditFormatted: String,
    val remainingPercent: Int,
    val usedPercent: Int,
    val colorRes: Int,
    val showWarning: Boolean
)
