/*
 * Hides the view-options dialog, then opens a tips PDF through FileUtils.viewPdf, choosing the
 * file by language code.
 */
package com.example.mockads.presentation.info

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.example.mockads.util.FileUtils

internal class OpenTipsPdf(
    private val language: String,
    private val context: ComponentActivity,
    private val showViewOptionsDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showViewOptionsDialog.value = false
        // Only the exact codes es and pt pick their own file; any other value, including an empty
        // string or a tag like pt-BR, falls back to the English file.
        when (language) {
            "es" -> FileUtils.viewPdf(context, "tips_spanish.pdf")
            "pt" -> FileUtils.viewPdf(context, "tips_port.pdf")
            else -> FileUtils.viewPdf(context, "tips_english.pdf")
        }
    }
}
