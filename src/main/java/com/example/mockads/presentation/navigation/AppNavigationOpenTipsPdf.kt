/*
 * Function object that first closes the view-options dialog, then opens a tips PDF picked by
 * language code, with the English file used for any code other than "es" or "pt".
 */
package com.example.mockads.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.example.mockads.util.FileUtils

internal class AppNavigationOpenTipsPdf(
    private val language: String ,
    private val activity: ComponentActivity ,
    private val showViewOptionsDialog: MutableState<Boolean> ,
) : () -> Unit {

    override fun invoke() {

        showViewOptionsDialog.value = false


        // Matching is exact, so a regional code such as "es-MX" falls through to the English file.
        when (language) {
            "es" -> FileUtils.viewPdf(activity, "tips_spanish.pdf")
            "pt" -> FileUtils.viewPdf(activity, "tips_port.pdf")
            else -> FileUtils.viewPdf(activity, "tips_english.pdf")
        }

    }

}
