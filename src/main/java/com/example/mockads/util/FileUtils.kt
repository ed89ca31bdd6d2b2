/*
 * Opens a PDF asset in an external viewer through a content URI.
 */
package com.example.mockads.util

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import com.example.mockads.R
import java.io.File

object FileUtils {
    /**
     * Copies the PDF asset to app storage and offers it to the PDF viewers through the
     * FileProvider.
     */
    fun viewPdf(activity: Activity, fileName: String) {
        val file = File(activity.filesDir, fileName)
        // The asset overwrites the same file in filesDir on every call; an unknown name throws
        // from assets.open.
        activity.assets.open(fileName).use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        // The authority is the package name plus .provider. It must match a declared FileProvider
        // whose paths cover filesDir, or this call throws.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(
            Intent.createChooser(intent, activity.getString(R.string.choose_pdf_viewer))
        )
    }
}
