/*
 * Opens this app's store listing and formats times for a 12-hour display.
 */
package com.example.mockads.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * formatHour expects 0..23, since Kotlin's % keeps the sign: -1 gives "-1". formatMinute's padding
 * follows the default locale.
 */
object UserUtils {
    /**
     * Opens this app's store page, in the web browser when no store app handles market:// links.
     */
    fun openAppInPlayStore(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            // Only the market link is guarded; if nothing handles the web link either, this second
            // start throws to the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * 12-hour clock: 0 and 12 give "12", 14 gives "2".
     */
    fun formatHour(hour: Int): String = (if (hour % 12 == 0) 12 else hour % 12).toString()

    /**
     * Two digits: 5 gives "05".
     */
    fun formatMinute(minute: Int): String = "%02d".format(minute)
}
