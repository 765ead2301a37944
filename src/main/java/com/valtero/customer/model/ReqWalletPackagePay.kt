/*
 * A request body whose one field Gson writes under the key "token".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqWalletPackagePay(
    @SerializedName("token") val token: String
)
