/*
 * Holds the login reply as Gson fills it from JSON keys with matching names. The one exception is
 * "userName", which lands in username, and email only reads that value back. userType and
 * responseCode carry the meanings given in the class comment.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of v2/login. userType 1 is a company, 2 a person; responseCode "200" is a login.
 */
class ResLogin(
    val responseCode: String,
    val responseDesc: String?,
    val userId: Int,
    @SerializedName("userName") val username: String?,
    val firstName: String?,
    val lastName: String?,
    val phoneNo: String?,
    val confirmPhone: String?,
    val userType: Int,
    val tier: String?,
    val userGroup: String?,
    val userStatus: String?,
    val countJob: Int,
    val pdpaQuestion2: Int,
    val referCode: String?,
    val companyId: String?,
    val companyName: String?,
    val taxId: String?,
    val companyAddress: String?,
    val invoiceEnabled: Boolean,
    val paymentType: String?,
    val fullDayPayment: String?,
    val solvilixCustomerId: String?,
    val valteroWallet: Int,
    val invoiceCompanyName: String?,
    val invoiceCompanyAddress: String?,
    val invoiceCompanyTaxNo: String?,
    val showPdpa: Boolean,
    val facebookId: String?,
    val facebookTokenId: String?
) {
    /**
     * Computed from username on each read and has no backing field, so Gson neither reads nor
     * writes an "email" key for it.
     */
    val email: String? get() = username
}
