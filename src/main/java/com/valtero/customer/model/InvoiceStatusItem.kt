package com.valtero.customer.model

/**
 * Result of a QR payment as the Realtime Database holds it; status is "success" or "fail".
 */
data class InvoiceStatusItem(
    var status: String = "",
    var amount: Double = 0.0,
    var freeCredit: Double = 0.0,
    var balance: Double = 0.0,
    var message: String? = null
)
