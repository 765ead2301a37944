/*
 * Holds one card's id, brand, name, number, image URL and expiry as a LocalDateTime.
 */
package com.valtero.customer.model

import java.time.LocalDateTime

data class CardData(
        val id: String,
        val brand: String,
        val name: String,
        val number: String,
        val imageUrl: String,
        val expireDate: LocalDateTime
)
