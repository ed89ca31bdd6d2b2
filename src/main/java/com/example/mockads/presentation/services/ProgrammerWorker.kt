/*
 * Runs a background job that produces a cell scan summary, shows it as a notification and then
 * schedules its own next run. doWork reads an interval and an "hour:minute" time from
 * ProgrammerRepository. It then picks one of three sources for the scan, depending on
 * CellCacheDataStore and repository state: a freshly generated matrix, a generator run or the
 * cached map. It saves that scan as the last scan and passes the formatted text to
 * showNotification on the main dispatcher. The interval and time read at the start are reused when
 * the next "PROGRAMMER" run is enqueued, so that run keeps the same schedule.
 */
package com.example.mockads.presentation.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.example.mockads.MainActivity
import com.example.mockads.R
import com.example.mockads.data.CellCacheDataStore
import com.example.mockads.data.CellGeneratorDataSource
import com.example.mockads.data.ProgrammerRepository
import com.example.mockads.util.WorkManagerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProgrammerWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    var context = context
    /**
     * Both API branches of showNotification use this id, so the channel created on API 26 and
     * later and the builder always match.
     */
    private val channelId = "battery_compose_channel"

    /**
     * Koin's inject is lazy, so these three dependencies resolve on first use inside doWork, not
     * when WorkManager constructs the worker.
     */
    private val programmerRepository: ProgrammerRepository by inject()
    private val cellCacheDataStore: CellCacheDataStore by inject()
    private val cellGeneratorDataSource: CellGeneratorDataSource by inject()

    override suspend fun doWork(): Result {

        val workManager = WorkManager.getInstance(applicationContext)


        // doWork returns only when this block ends: success once the next run is scheduled, failure
        // when a step threw.
        return withContext(Dispatchers.IO) {

            // These are declared outside try and default to 0 so the reschedule call can see them.
            // The values it uses are always the ones read below, because any failure while reading
            // them skips scheduling.
            var programmerInterval = 0
            var programmerHourTime = 0
            var programmerMinutesTime = 0

            try {
                programmerInterval = programmerRepository.getProgrammerInterval()

                // A blank stored time falls back to 21:00. Otherwise the text is split on ":", so
                // "07:45" gives hour 7 and minutes 45. Text without ":" or with non-numeric parts
                // throws while parsing, and the run fails.
                programmerHourTime = if (programmerRepository.getProgrammerTime().isBlank()) {
                    21
                } else {
                    programmerRepository.getProgrammerTime().split(":")[0].toInt()
                }

                programmerMinutesTime = if (programmerRepository.getProgrammerTime().isBlank()) {
                    0
                } else {
                    programmerRepository.getProgrammerTime().split(":")[1].toInt()
                }

                // A null last-scan date means no scan has been saved yet, so a new matrix is
                // generated and repair state is not consulted.
                val lastScanDate = cellCacheDataStore.getLastScanDate()
                if (lastScanDate == null) {
                    val newScan = cellGeneratorDataSource.generarMatriz()
                    cellCacheDataStore.saveLastScan(newScan)

                    val resultText = context.getString(
                        R.string.programmer_scan_result,
                        newScan.goodCells,
                        newScan.lowCells,
                        newScan.inacticeCells,
                        newScan.cellsToFix
                    )
                    withContext(Dispatchers.Main) {
                        showNotification(context, resultText)
                    }
                } else {
                    // A nonzero value leads to the repository branch. Zero leads to the else
                    // branch below, which re-saves the cached map.
                    val lastRepairSuccessDate = programmerRepository.getLastRepairSuccessDate()

                    if (lastRepairSuccessDate != 0L) {
                        // When the repository reports it cannot generate a new map, only the fixed
                        // "good" message is shown and no scan is saved.
                        val programmerReady = programmerRepository.canGenerateNewCellMap()
                        if (!programmerReady) {
                            val resultText = context.getString(
                                R.string.programmer_good_result
                            )
                            withContext(Dispatchers.Main) {
                                showNotification(context, resultText)
                            }
                        } else {
                            // The stored interval is passed to the generator. Its result replaces
                            // the last scan before its counts are formatted into the message.
                            val cellGroups = programmerRepository.programmerGenerator(programmerInterval)
                            cellCacheDataStore.saveLastScan(cellGroups)

                            val resultText = context.getString(
                                R.string.programmer_scan_result,
                                cellGroups.goodCells,
                                cellGroups.lowCells,
                                cellGroups.inacticeCells,
                                cellGroups.cellsToFix
                            )

                            withContext(Dispatchers.Main) {
                                showNotification(context, resultText)
                            }
                        }
                    } else {
                        // The cached map is saved again, unchanged, as the last scan, and its
                        // counts are shown.
                        val oldScan = cellCacheDataStore.getCellMap()
                        cellCacheDataStore.saveLastScan(oldScan)
                        val resultText = context.getString(
                            R.string.programmer_scan_result,
                            oldScan.goodCells,
                            oldScan.lowCells,
                            oldScan.inacticeCells,
                            oldScan.cellsToFix
                        )
                        withContext(Dispatchers.Main) {
                            showNotification(context, resultText)
                        }
                    }
                }

                // This is reached only when the notification step did not throw. This run is still
                // "PROGRAMMER" work, so the next one is appended to it and starts once it ends.
                WorkManagerUtil.enqueueUniqueWorkInSameInterval(
                    workManager,
                    programmerInterval,
                    programmerHourTime,
                    programmerMinutesTime,
                    "PROGRAMMER",
                    ExistingWorkPolicy.APPEND_OR_REPLACE
                )
                Result.success()
            } catch (e: Exception) {
                // A failure enqueues no further run from this worker, so scheduling only continues
                // from a run that succeeds.
                Result.failure()
            }
        }
    }

    /**
     * Builds a custom-layout notification holding the app name and the given message; tapping it
     * opens MainActivity. It is posted under the fixed id 1, so each call replaces the previous
     * notification instead of adding another.
     */
    fun showNotification(context: Context, notificatinMessage: String) {

        val notificationManager = NotificationManagerCompat.from(context)

        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed because the activity starts from a non-activity context. CLEAR_TASK
        // makes the tap open MainActivity in a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Android requires FLAG_IMMUTABLE or FLAG_MUTABLE on PendingIntents from API 31. With
        // request code 0 and the same intent, each call matches the same PendingIntent.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // The two text views of notification_layout receive the title and the message.
        // DecoratedCustomViewStyle below keeps the system header around this content.
        val notificationLayout = RemoteViews(context.packageName, R.layout.notification_layout)
        notificationLayout.setTextViewText(R
            .id.tv_notification_title, context.getString(R.string.app_name))
        notificationLayout.setTextViewText(R.id.tv_notification_message, notificatinMessage)

        // Below API 26, which has no channels, this path builds the notification without creating
        // one and sets the sound on the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(
                context
            ).setChannelId(channelId)
                .setSmallIcon(R.drawable.baseline_notifications_active_24)
                .setColor(ContextCompat.getColor(context, R.color.ic_launcher_background))
                .setCustomContentView(notificationLayout)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)
                .setSound(uri)
            notificationManager.notify(1, builder.build())
        } else {
            val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Creating a channel whose id already exists leaves its settings unchanged, so the
            // sound, lights, vibration and visibility set here only apply when the channel is
            // first created.
            val notificationChannel = NotificationChannel(
                channelId,
                "Battery Compose Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.apply {
                setSound(
                    notificationSoundUri,
                    AudioAttributes.Builder().setUsage(
                        AudioAttributes.USAGE_NOTIFICATION_EVENT
                    ).build()
                )
                enableLights(true)
                enableVibration(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            // This runs on every notification, which is harmless because re-creating an existing
            // channel changes nothing.
            notificationManager.createNotificationChannel(notificationChannel)
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.baseline_notifications_active_24)
                .setColor(ContextCompat.getColor(context, R.color.ic_launcher_background))
                .setCustomContentView(notificationLayout)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)

            // From API 33, posting needs the POST_NOTIFICATIONS runtime grant. Without it the
            // notification is skipped silently, and doWork still reports success and reschedules.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    notificationManager.notify(1, builder.build())
                }
            } else {
                notificationManager.notify(1, builder.build())
            }
        }
    }
}
