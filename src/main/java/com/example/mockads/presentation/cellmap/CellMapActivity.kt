/*
 * An activity whose only content is CellMapScreen in the app theme; Home's scan card starts it as
 * its own activity.
 */
package com.example.mockads.presentation.cellmap

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.mockads.ui.theme.MockAdsTheme

class CellMapActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MockAdsTheme {
                CellMapScreen()
            }
        }
    }
}
