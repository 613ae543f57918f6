/*
 * Maps AdMob full-screen events for a rewarded ad onto RewardedShowListener: dismissal, show
 * failure with its message, and display. Each event is dropped when no listener was given.
 */
package app.ads

import app.ads.api.RewardedShowListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedFullScreenCallback(private val callback: RewardedShowListener?) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        callback?.onDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        callback?.onShowFailed(adError.message)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        callback?.onShown()
    }
}
