/*
 * Immutable card record whose text fields may be null and whose expiry month and year are plain
 * ints.
 */
package com.valtero.customer.model

class SolvilixCard(
    val id: String?,
    val name: String?,
    val brand: String?,
    val lastDigits: String?,
    val expirationMonth: Int,
    val expirationYear: Int
)
