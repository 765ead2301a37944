/*
 * Gson request body sending a job ID with an integer rating and a comment, alongside credentials
 * and Facebook identifiers. It has no channel field and no defaults, so callers must supply every
 * value.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqJobRating(@SerializedName("userName") val username: String,
                        @SerializedName("password") val password: String,
                        @SerializedName("facebookId") val facebookId: String,
                        @SerializedName("facebookTokenId") val facebookTokenId: String,
                        @SerializedName("jobId") val jobId: String,
                        @SerializedName("rating") val rating: Int,
                        @SerializedName("ratingComment") val ratingComment: String)
