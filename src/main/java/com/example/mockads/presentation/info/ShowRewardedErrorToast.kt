/*
 * Shows a short toast with the rewarded_error_msg string, using the given activity both as the
 * toast context and for the string lookup.
 */
package com.example.mockads.presentation.info

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.example.mockads.R

internal class ShowRewardedErrorToast(
    private val context: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, context.getString(R.string.rewarded_error_msg), Toast.LENGTH_SHORT)
            .show()
    }
}
