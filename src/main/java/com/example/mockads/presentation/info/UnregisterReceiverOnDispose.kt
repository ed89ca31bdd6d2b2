/*
 * Returned from a DisposableEffect; on dispose it unregisters the receiver from the same context
 * it was registered with.
 */
package com.example.mockads.presentation.info

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class UnregisterReceiverOnDispose(
    private val context: Context,
    private val receiver: SystemEventReceiver
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
