/*
 * Shows a short toast with the rewarded_error_msg string; ShowRewardedAd passes it to AdsUtils as
 * the failure callback.
 */
package com.example.mockads.presentation.info

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.example.mockads.R

internal class ShowRewardedFailureToast(
    private val context: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, context.getString(R.string.rewarded_error_msg), Toast.LENGTH_SHORT)
            .show()
    }
}
