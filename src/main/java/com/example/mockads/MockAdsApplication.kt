/*
 * Runs the superclass setup first, then starts Koin once per process with the application context,
 * so appModule's definitions resolve everywhere, as MainActivity's injection needs.
 */
package com.example.mockads

import com.example.mockads.di.appModule
import fenmerex.ads.AdsApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app's Application: the ads library's setup, then Koin with the app's module.
 */
class MockAdsApplication : AdsApplication() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@MockAdsApplication)
            modules(appModule)
        }
    }
}
