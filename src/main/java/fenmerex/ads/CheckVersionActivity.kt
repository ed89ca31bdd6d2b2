/*
 * Checks for a Play Store update shortly after startup and passes control to the subclass's
 * nextScreen when no update flow runs. After a two-second delay, it asks the update manager for
 * update info. An available update that allows the immediate type starts the flow through
 * updateFlowResultLauncher. No update, a thrown exception or a failed info request calls
 * nextScreen directly. A non-OK flow result also calls nextScreen, and an OK result only shows a
 * toast.
 */
package fenmerex.ads

import android.app.Activity
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Customizable version checking
abstract class CheckVersionActivity : ComponentActivity() {

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    val updateFlowResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Update Success", Toast.LENGTH_SHORT).show()
            } else {
                // Declined or cancelled: startup goes on without the update.
                nextScreen()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Wait 2 seconds before checking for a newer version; the wait ends with this activity
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            // The manager, info task and options are built only after the delay, so an activity
            // finished during the wait never queries for updates.
            val appUpdateManager = AppUpdateManagerFactory.create(this@CheckVersionActivity)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            val appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
            // Adapts the Play Core starter callback to the activity result launcher. The request
            // code, extra flags and options arguments are ignored, so the 9999 passed below never
            // reaches the result handler.
            val intentSenderForResultStarter = IntentSenderForResultStarter { intent,
                                                                              _,
                                                                              fillInIntent,
                                                                              flagsMask,
                                                                              flagsValues,
                                                                              _,
                                                                              _ ->
                val request = IntentSenderRequest.Builder(intent)
                    .setFillInIntent(fillInIntent)
                    .setFlags(flagsValues, flagsMask)
                    .build()
                updateFlowResultLauncher.launch(request)
            }
            // Task listeners run on the main thread here, so nextScreen and the update flow both
            // start on the UI thread.
            appUpdateInfoTask.addOnSuccessListener {
                try {
                    // Both checks must pass. For example, an available update that allows only the
                    // flexible type still goes straight to nextScreen.
                    if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    ) {
                        // Once the flow starts, its result decides whether nextScreen is called.
                        appUpdateManager.startUpdateFlowForResult(
                            it,
                            intentSenderForResultStarter,
                            appUpdateOptions,
                            9999
                        )
                    } else {
                        nextScreen()
                    }
                } catch (e: Exception) {
                    // If starting the flow throws, the update is skipped and startup continues.
                    nextScreen()
                }
            }
            // If the update info request fails, for example when Play services are unreachable,
            // the check is skipped.
            appUpdateInfoTask.addOnFailureListener {
                nextScreen()
            }
        }
    }

    /**
     * Subclasses decide where startup continues once no update flow is started, or the flow is
     * declined.
     */
    abstract fun nextScreen()
}
