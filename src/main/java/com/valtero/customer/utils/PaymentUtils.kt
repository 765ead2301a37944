/*
 * Turns a payment-type code into its localized label from string resources, and can be called
 * statically from Java with any Context.
 */
package com.valtero.customer.utils

import android.content.Context

import com.valtero.customer.R

object PaymentUtils {
    @JvmStatic
    fun getText(context: Context, paymentType: String): String {
        return when (paymentType) {
            "creditcard" -> context.getString(R.string.payment_type_creditcard)
            "linepay" -> context.getString(R.string.payment_type_linepay)
            "promptpay" -> context.getString(R.string.payment_type_promptpay)
            "invoice" -> context.getString(R.string.payment_type_invoice)
            "cash" -> context.getString(R.string.payment_type_cash)
            "prepaid" -> context.getString(R.string.payment_type_prepaid)
            else -> context.getString(R.string.payment_type_creditcard)
        }
    }
}
