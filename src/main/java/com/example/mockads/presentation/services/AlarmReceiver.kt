/*
 * Posts a fixed reminder notification whenever the broadcast arrives, and ignores the intent's
 * contents. onReceive passes straight to showNotification. That method builds a tap action that
 * opens MainActivity, then chooses how to build the notification by API level. Below 26, the sound
 * and style are set on the builder. From 26, a channel is registered first and carries the sound,
 * lights and lockscreen visibility. Every post uses ID 1, so a later alarm replaces the earlier
 * notification instead of stacking another one.
 */
package com.example.mockads.presentation.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.example.mockads.MainActivity
import com.example.mockads.R

class AlarmReceiver : BroadcastReceiver() {

    /**
     * The same ID registers the channel and builds the notification against it on API 26 and
     * above, so both uses must stay equal.
     */
    private val channelId = "speaker_cleaner_channel"

    override fun onReceive(context: Context, intent: Intent?) {
        showNotification(context)
    }

    /**
     * The lint check is suppressed because the branches below API 33 call notify without a runtime
     * permission check.
     */
    @SuppressLint("MissingPermission")
    private fun showNotification(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        val notificationIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a receiver's context. With CLEAR_TASK,
            // a tap discards any existing task of the app and starts a fresh MainActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above. With request code 0,
        // any other getActivity call with an equal intent and code 0 gets this same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Handle notifications for Android versions below 8.0 (API 26)
            val builder = NotificationCompat.Builder(context)
                .setChannelId(channelId)
                .setSmallIcon(R.drawable.bater_a)
                .setColor(Color.BLUE)
                .setOngoing(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_alert))

                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            notificationManager.notify(1, builder.build())
        } else {
            // Handle notifications for Android versions 8.0 (API 26) and above
            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // This is the channel name the user sees in system settings.
            val name: CharSequence = "My Channel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            // Registering a channel whose ID already exists keeps the settings it was first
            // created with. Changes to the sound, lights or importance below therefore take effect
            // only where the channel is new.
            val channel = NotificationChannel(channelId, name, importance)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .build()
            channel.setSound(sound, audioAttributes)
            channel.enableLights(true)
            channel.lightColor = Color.YELLOW
            channel.enableVibration(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(channel)

            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.bater_a)
                .setColor(Color.BLUE)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_alert))
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)

            // Check for notification permission before notifying
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // On API 33 and above, if POST_NOTIFICATIONS is not granted, nothing is posted
                    // and no error is raised.
                    notificationManager.notify(1, builder.build())
                }
            } else {
                notificationManager.notify(1, builder.build())
            }
        }
    }

}
