/*
 * Describes one tier promotion with English and Thai texts, image and detail URLs, and start and
 * end dates kept as strings.
 */
package com.valtero.customer.model

data class ResUserTierPromotion(
    val tier: String,
    val titleEn: String,
    val titleTh: String,
    val shortDescriptionEn: String,
    val shortDescriptionTh: String,
    val iconUrl: String,
    val imageUrl: String,
    val detailUrl: String,
    val startDate: String,
    val endDate: String
)
