package com.valtero.customer.model

/**
 * What the order summary hands back: the paying point's index and the confirmed details.
 */
class ResponseOrderSummary(var payPoint: Int) {
    var promoCode: String? = null
    var confirmPhone: String? = null
    var companyName: String? = null
    var companyAddress: String? = null
    var companyTaxId: String? = null
    var remark: String? = null
}
