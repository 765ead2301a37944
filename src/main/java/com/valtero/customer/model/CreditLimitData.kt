/*
 * Holds Gson-mapped credit figures and derives the credit that remains.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class CreditLimitData(
        @SerializedName("creditLimit")
        val creditLimit: Double,
        @SerializedName("usedCredit")
        val usedCredit: Double,
        @SerializedName("showInvoiceButton")
        val showInvoiceButton: Boolean = true
) {
    /**
     * Computed on each read. For example, a limit of 1000 and 250 used gives 750, and overspending
     * gives a negative result.
     */
    val remainingCredit: Double
        get() = creditLimit - usedCredit

    /**
     * A zero or negative limit hides the credit limit.
     */
    fun shouldShowCreditLimit(): Boolean {
        return creditLimit > 0
    }
}
