/*
 * Starts the app's UI and its scheduled work. Each creation, recreation included, calls
 * ReminderManager, asks for the notification permission on Android 13 and later when it is
 * missing, and sets the Compose content with AppNavigation at once. Meanwhile a lifecycle-scoped
 * coroutine asks the repository whether the programmer is on and, if so, schedules it from the
 * stored interval and time.
 */
package com.example.mockads

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.example.mockads.data.ProgrammerRepository
import com.example.mockads.presentation.navigation.AppNavigation
import com.example.mockads.presentation.services.ReminderManager
import com.example.mockads.ui.theme.MockAdsTheme
import com.example.mockads.util.WorkManagerUtil
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : ComponentActivity() {

    private val programmerRepository: ProgrammerRepository by inject()

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires.
     * The result callback is empty, so a refusal changes nothing here.
     */
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReminderManager.activateReminderNotification(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // The first programmer run; KEEP leaves a run that is already scheduled as it is.
        lifecycleScope.launch {
            if (programmerRepository.isProgrammerActive()) {
                // The stored time is "hour:minute": "07:30" gives hour 7 and min 30. A value with
                // no colon, or with a part that is not a number, throws here.
                val (hour, min) = programmerRepository.getProgrammerTime().split(":").map { it.toInt() }
                WorkManagerUtil.enqueueUniqueWorkInSameInterval(
                    WorkManager.getInstance(applicationContext),
                    programmerRepository.getProgrammerInterval(),
                    hour,
                    min,
                    "PROGRAMMER",
                    ExistingWorkPolicy.KEEP
                )
            }
        }
        setContent {
            MockAdsTheme {
                AppNavigation()
            }
        }
    }
}
