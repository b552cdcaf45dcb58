package com.selvario.constant

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateTimeUtils {
    /**
     * [date] as the server sends it (ISO date, date-time, or date-time with offset/Z) written in
     * [pattern], in this machine's time zone. Text that is no date comes back unchanged.
     */
    fun changeDate(date: String, pattern: String): String {
        val text = date.trim()
        val formatter = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)
        val zone = ZoneId.systemDefault()
        return runCatching { formatter.format(OffsetDateTime.parse(text).atZoneSameInstant(zone)) }
            .recoverCatching { formatter.format(Instant.parse(text).atZone(zone)) }
            .recoverCatching { formatter.format(LocalDateTime.parse(text)) }
            .recoverCatching { formatter.format(LocalDate.parse(text)) }
            .getOrDefault(date)
    }
}
