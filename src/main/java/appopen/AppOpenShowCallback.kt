package appopen

import ads.AdNetwork
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.veltelix.ads.AdmobOpenAppManager

/**
 * Show events of an AdMob app-open ad: marks it on screen while shown; once it is closed or fails
 * to show, the ad is used up, the manager's callback is told and the last placement is loaded again.
 */
class AppOpenShowCallback(private val manager: AdmobOpenAppManager) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AdmobOpenAppManager.isShowingAd = true
        manager.callback?.onShown(AdNetwork.ADMOB)
    }

    override fun onAdDismissedFullScreenContent() {
        manager.loadedAppOpenAd = null
        AdmobOpenAppManager.isShowingAd = false
        manager.callback?.onDismissed(AdNetwork.ADMOB)
        manager.placement?.let { manager.loadAd(it, null) }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.loadedAppOpenAd = null
        AdmobOpenAppManager.isShowingAd = false
        manager.callback?.onShowFailed(error.message)
        manager.placement?.let { manager.loadAd(it, null) }
    }
}
