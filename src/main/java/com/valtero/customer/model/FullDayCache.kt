/*
 * Immutable value grouping a full-day booking's package, vehicle, timing, contact point and pickup
 * details.
 */
package com.valtero.customer.model

import java.time.LocalDateTime

/**
 * Only is4Hour, options and point lack defaults; times default to empty strings and noDrivers to
 * 1.
 */
data class FullDayCache(
    val fullDayPackageId: Int?,
    val vehicleType: String?,
    val is4Hour: Boolean,
    val options: Set<String>,
    val noDrivers: Int = 1,
    val point: ContactPoint?,
    val startTime: String = "",
    val endTime: String = "",
    val secondPart: FullDaySummarySecond? = null,
    val jobDate: LocalDateTime? = null,
    val floorNo: String? = null,
    val roomNo: String? = null,
    val pickupRemark: String? = null
)
