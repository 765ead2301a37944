package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

/**
 * A pay channel: built in the app with a drawable, or listed by the server with an icon URL.
 */
class OtherPaymentChannel(
    val name: String?,
    val description: String?,
    val key: String?,
    val imageId: Int,
    @SerializedName("disable") val isDisable: Boolean
) {
    val urlIcon: String? = null
}
