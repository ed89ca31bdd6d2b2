/*
 * Starts the app's SDKs when the process is created, then builds the app open ad manager. All
 * setup except Joda time sits in one try, so a failure stops later steps.
 */
package fenmerex.ads

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.onesignal.OneSignal
import net.danlew.android.joda.JodaTimeAndroid

/** Application class that initializes the SDKs and sets up app open ads. */
open class AdsApplication : Application() {
    private var appOpenAdManager: AppOpenAdManager? = null

    override fun onCreate() {
        super.onCreate()
        JodaTimeAndroid.init(this)
        try {
            MobileAds.initialize(this)
            OneSignal.initWithContext(this, getString(R.string.one_signal_app_id))
            AdsUtils.initManager(this)
            // The manager registers its own lifecycle callbacks when built, so constructing it is
            // enough to start showing ads.
            appOpenAdManager = AppOpenAdManager(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
