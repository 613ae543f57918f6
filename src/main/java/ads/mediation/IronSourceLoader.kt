/*
 * Gives each caller its own NetworkInterstitialAd that forwards to the shared
 * IronSourceInterstitialListener. load logs and delegates but returns this wrapper rather than the
 * singleton.
 */
package ads.mediation

import android.app.Activity
import android.util.Log
import com.ironsource.mediationsdk.IronSource
import ads.AdConfigHolder
import ads.AdNetwork
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd

class IronSourceLoader : NetworkInterstitialAd {
    override fun show(activity: Activity, callback: FullScreenShowListener?) {
        if (IronSource.isInterstitialReady()) {
            IronSourceInterstitialListener.show(activity, callback)
        } else {
            // Not ready: the caller gets onDismissed without being queued, and unlike the
            // singleton's show, no reload is started.
            callback?.onDismissed(AdNetwork.IRONSOURCE)
        }
    }

    override fun load(activity: Activity, listener: AdLoadListener?): NetworkInterstitialAd {
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("Ironsource", "Load ads ironsource")
        }
        IronSourceInterstitialListener.load(activity, listener)
        return this
    }
}
