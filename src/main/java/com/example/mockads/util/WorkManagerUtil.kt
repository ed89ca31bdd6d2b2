/*
 * Schedules one run of ProgrammerWorker at a chosen clock time through WorkManager's unique-work
 * queue. It measures the delay from now to today's hour and minute. If that time has already
 * passed, it moves the target forward first. It then enqueues a one-time request with that initial
 * delay, held back while the battery is low.
 */
package com.example.mockads.util

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.example.mockads.presentation.services.ProgrammerWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit

object WorkManagerUtil {
    /**
     * @param workManager
     * @param intervalDays 間隔 day
     * @param hourOfDay
     * @param minutes
     * @param uniqueName
     * @param policy
     */
    fun enqueueUniqueWorkInSameInterval(workManager: WorkManager,
                                        intervalDays: Int,
                                        hourOfDay: Int,
                                        minutes: Int,
                                        uniqueName: String,
                                        policy: ExistingWorkPolicy){
        val current = Calendar.getInstance()
        val target = Calendar.getInstance()
        target[Calendar.HOUR_OF_DAY] = hourOfDay
        target[Calendar.MINUTE] = minutes
        target[Calendar.SECOND] = 0

        // For example, asking for 08:00 at 09:30 gives a target earlier than now, so it moves
        // intervalDays ahead; with intervalDays 1 the run lands tomorrow at 08:00.
        if (target.before(current)){
            target.add(Calendar.DAY_OF_MONTH, intervalDays)
        }

        val timeDIff = target.timeInMillis - current.timeInMillis

        val constrains = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .build()
        val programmer =
            OneTimeWorkRequest.Builder(ProgrammerWorker::class.java)
                .setConstraints(constrains)
                .setInitialDelay(timeDIff,TimeUnit.MILLISECONDS)
                .build()

        // The policy decides what happens when work under uniqueName is already queued.
        workManager.enqueueUniqueWork(uniqueName,policy,programmer)
    }
}
