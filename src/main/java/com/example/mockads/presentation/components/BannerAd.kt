/*
 * Embeds a Mobile Ads banner view in Compose at full width.
 */
package com.example.mockads.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * A standard banner for the ads library's banner unit.
 */
@Composable
fun BannerAd() {
    // The factory runs only when the view is first created, so one request is made each time the
    // banner enters composition. With no update block, recomposition never reloads it.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = context.getString(fenmerex.ads.R.string.banner_id)
                loadAd(AdRequest.Builder().build())
            }
        }
    )
}
