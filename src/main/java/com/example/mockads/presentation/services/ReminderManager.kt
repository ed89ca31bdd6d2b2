/*
 * Schedules a weekly repeating alarm that broadcasts to AlarmReceiver at 10:00 on Friday. The
 * first trigger is this week's Friday if that time is still ahead, otherwise next week's.
 */
package com.example.mockads.presentation.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

object ReminderManager {

    /**
     * A fixed request code with an intent to the same receiver yields the same PendingIntent on
     * every call, so calling again replaces the alarm instead of adding a second one.
     */
    private const val REMINDER_NOTIFICATION_REQUEST_CODE = 999



    fun activateReminderNotification(context: Context) {
        val intent = Intent(context, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            REMINDER_NOTIFICATION_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager


        // set notification time at friday 10:00 of this week
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
            set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // current time with seconds and milliseconds cleared
        val today = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // if the calendar's time is before the current time, add 7 days to it
        val alarmTime = if (calendar.before(today)) {
            // Example: run on Saturday at 09:00, setting Friday gives yesterday at 10:00, which is
            // before now, so adding seven days moves it to next Friday at 10:00.
            calendar.add(Calendar.DATE, 7)
            calendar
        } else {
            (calendar)
        }


        // RTC_WAKEUP wakes the device at the wall-clock time, and seven days times INTERVAL_DAY
        // keeps it weekly. On API 19 and above, repeating alarms are inexact, so delivery may
        // drift from exactly 10:00.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            alarmTime.timeInMillis,
            AlarmManager.INTERVAL_DAY * 7,
            pendingIntent
        )


    }

}
