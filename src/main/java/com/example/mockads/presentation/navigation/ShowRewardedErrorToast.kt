/*
 * Shows a short toast with the rewarded error string from resources, the same toast
 * ShowRewardedAction passes as its third ad callback.
 */
package com.example.mockads.presentation.navigation

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.example.mockads.R

internal class ShowRewardedErrorToast(
    private val context: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, context.getString(R.string.rewarded_error_msg), Toast.LENGTH_SHORT).show()
    }
}
