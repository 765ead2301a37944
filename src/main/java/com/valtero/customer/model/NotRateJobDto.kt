package com.valtero.customer.model

/**
 * A finished job the user has not rated yet; rating 0 means no stars given.
 */
class NotRateJobDto(
    val jobId: String?,
    val jobDesc: String?,
    val valteroId: String?,
    val valteroName: String?,
    var rating: Int,
    val commentRating: String?
)
