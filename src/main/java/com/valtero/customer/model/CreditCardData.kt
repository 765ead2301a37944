/*
 * Pairs the list of cards with the defaultCard value.
 */
package com.valtero.customer.model

data class CreditCardData(
        val cards: List<CardData>,
        val defaultCard: String
)
