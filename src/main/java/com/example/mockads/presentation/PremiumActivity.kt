/*
 * Hosts the premium screen: base activity setup runs first, then premiumActivityContent becomes
 * its Compose UI.
 */
package com.example.mockads.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class PremiumActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = premiumActivityContent)

    }
}
