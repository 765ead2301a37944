/*
 * Formats dates as day/month/year and times as 24-hour hours:minutes, and parses that time text
 * back. A LocalDateTime is formatted through its date part only, so its time is dropped.
 */
@file:JvmName("DateTimeExtension")

package com.valtero.customer.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

fun LocalDateTime.toFormatDateDefault(): String = toLocalDate().toFormatDateDefault()

fun LocalDate.toFormatDateDefault(): String = FORMAT_DATE_DEFAULT.format(this)

fun LocalTime.toFormatHoursMinute(): String = FORMAT_HOURS_MINUTE.format(this)

/**
 * Returns null instead of throwing when the text does not fit HH:mm, such as an hour without two
 * digits.
 */
fun String.fromFormatHoursMinute(): LocalTime? = try {
    LocalTime.parse(this, FORMAT_HOURS_MINUTE)
} catch (ex: DateTimeParseException) {
    null
}

private val FORMAT_HOURS_MINUTE = DateTimeFormatter.ofPattern("HH:mm")
private val FORMAT_DATE_DEFAULT = DateTimeFormatter.ofPattern("dd/MM/yyyy")
