/*
 * Shows splashContent through Compose on a CheckVersionActivity subclass and overrides nextScreen
 * to open MainActivity.
 */
package com.example.mockads.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.ActivityUtils
import com.example.mockads.MainActivity
import fenmerex.ads.CheckVersionActivity

class SplashActivity : CheckVersionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = splashContent)
    }

    override fun nextScreen() {
        ActivityUtils.startActivity(MainActivity::class.java)
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
