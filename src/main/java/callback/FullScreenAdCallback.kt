package callback

import ads.AdNetwork
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.veltelix.ads.AdxOpenAppManager

/**
 * Show events of an Ad Manager app-open ad: marks it on screen while shown; once it is closed or
 * fails to show, the ad is used up, the manager's callback is told and the same unit is loaded again.
 */
class FullScreenAdCallback(private val manager: AdxOpenAppManager) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AdxOpenAppManager.isShowingAd = true
        manager.callback?.onShown(AdNetwork.AD_MANAGER)
    }

    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        AdxOpenAppManager.isShowingAd = false
        manager.callback?.onDismissed(AdNetwork.AD_MANAGER)
        manager.adUnitId?.let { manager.loadAd(it) }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.appOpenAd = null
        AdxOpenAppManager.isShowingAd = false
        manager.callback?.onShowFailed(error.message)
        manager.adUnitId?.let { manager.loadAd(it) }
    }
}
