/*
 * Forwards every broadcast's Intent, which may be null, to the lambda currently stored in the
 * State, so an updated callback takes effect without registering again.
 */
package com.example.mockads.presentation.info

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State

class SystemEventReceiver internal constructor(
    private val currentOnSystemEvent: State<(Intent?) -> Unit>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        currentOnSystemEvent.value.invoke(intent)
    }
}
