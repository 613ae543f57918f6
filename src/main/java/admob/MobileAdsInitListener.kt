package admob

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Listener for MobileAds.initialize; runs [onInitialized], if any, once the SDK is ready. */
class MobileAdsInitListener(private val onInitialized: Runnable?) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        onInitialized?.run()
    }
}
