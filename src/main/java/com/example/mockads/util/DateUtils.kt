/*
 * Formats minute counts and epoch dates for display. formatDate builds a new SimpleDateFormat on
 * each call, so no formatter is shared between threads, and it uses the device's default time
 * zone.
 */
package com.example.mockads.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Minutes as hours and minutes: 45 gives "45 min", 125 gives "2 h 5 min".
     */
    fun formatTimeToString(minutes: Long): String =
        if (minutes < 60) "$minutes min" else "${minutes / 60} h ${minutes % 60} min"

    /**
     * Epoch millis as a day/month/year date.
     */
    fun formatDate(millis: Long): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))
}
