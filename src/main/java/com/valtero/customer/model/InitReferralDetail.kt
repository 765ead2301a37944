/*
 * Holds four strings: description, app image URL, time and share text.
 */
package com.valtero.customer.model

data class InitReferralDetail(
    val desc: String,
    val appImageUrl: String,
    val time: String,
    val shareText: String
)
