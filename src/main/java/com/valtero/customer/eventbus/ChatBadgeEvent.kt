/*
 * Declares an event carrying a badge count, and a main that picks a millisecond delay from now
 * using fixed start and current times.
 */
package com.valtero.customer.eventbus

import java.time.LocalDateTime
import java.time.Month
import java.time.temporal.ChronoUnit

data class ChatBadgeEvent(val count: Int)

fun main() {
    val startDate = LocalDateTime.of(2023, Month.MAY, 18, 16, 51)
    val endDate = LocalDateTime.of(2023, Month.MAY, 18, 14, 0)
    val currentDate = LocalDateTime.of(2023, Month.MAY, 18, 17, 10)
    val now = LocalDateTime.of(2023, Month.MAY, 18, 16, 52)

    if (startDate == null && !(currentDate.minusMinutes(30).isBefore(now))) {
        val duration = ChronoUnit.MILLIS.between(now, currentDate.minusMinutes(30))
        return
    }

    startDate?.let {
        // Start plus 30 minutes falls after current, so this branch runs: now to start plus 5
        // minutes is 4 minutes, 240000 ms.
        if (startDate.plusMinutes(30).isAfter(currentDate)) {
            ChronoUnit.MILLIS.between(now, startDate.plusMinutes(5))
        } else {
            ChronoUnit.MILLIS.between(now, startDate.plusMinutes(30))
        }
    }
}
