/*
 * Adapts a Mintegral interstitial to the app's NetworkInterstitialAd interface. load stores the
 * caller's load listener, builds a handler for the placement and unit ids, attaches one listener
 * object that forwards SDK events, and starts the SDK load. show later displays the ad and records
 * the show listener. Load success and failure go to the load listener, while display, show failure
 * and close go to the show listener, tagged with AdNetwork.MINTEGRAL. The remaining SDK events
 * only write debug logs.
 */
package ads.mintegral

import android.app.Activity
import android.util.Log
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ads.AdConfigHolder
import ads.AdNetwork
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd

internal class MintegralInterstitialAd(
    private val placementId: String,
    private val unitId: String
) : NetworkInterstitialAd {

    /**
     * With no handler, meaning load was never called, the caller gets onDismissed at once, so it
     * still receives an end-of-show signal.
     */
    override fun show(activity: Activity, listener: FullScreenShowListener?) {
        if (handler != null) {
            handler?.show()
            showListener = listener
        } else {
            listener?.onDismissed(AdNetwork.MINTEGRAL)
        }
    }


    /**
     * Returns this same instance. Each call replaces any earlier handler and load listener. The
     * listener object reads the loadListener and showListener fields when an event fires, so
     * events reach whichever listeners were stored last.
     */
    override fun load(activity: Activity, listener: AdLoadListener?): NetworkInterstitialAd {
        // AdConfigHolder.config must already be set, because this check and every callback's log
        // check dereference it with !!, which throws if it is null.
        if (AdConfigHolder.config!!.debugLog) {
            Log.d(
                "MintegralInterstitial",
                "Load ads mintegral $this $unitId $placementId"
            )
        }
        loadListener = listener
        handler = MBNewInterstitialHandler(activity, placementId, unitId)
        handler?.setInterstitialVideoListener(object : NewInterstitialListener {
            override fun onResourceLoadSuccess(ids: MBridgeIds) {
                loadListener?.onLoaded(this@MintegralInterstitialAd)
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d(
                        "MintegralInterstitial",
                        "onResourceLoadSuccess: "
                    )
                }
            }

            override fun onResourceLoadFail(ids: MBridgeIds, s: String?) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("MintegralInterstitial", "onResourceLoadFail: $s")
                }
                // A null failure message is passed on as an empty string, so the listener always
                // gets a String.
                loadListener?.onLoadFailed(s ?: "")
            }

            override fun onVideoComplete(ids: MBridgeIds) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("MintegralInterstitial", "onVideoComplete: ")
                }
            }

            // A failed show is reported with the same onDismissed call as a close, so the caller
            // sees one end signal for both outcomes.
            override fun onShowFail(ids: MBridgeIds, s: String) {
                showListener?.onDismissed(AdNetwork.MINTEGRAL)
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d(
                        "MintegralInterstitial",
                        "onShowFail: "
                    )
                }
            }

            override fun onAdShow(ids: MBridgeIds) {
                showListener?.onShown(AdNetwork.MINTEGRAL)
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d(
                        "MintegralInterstitial",
                        "onAdShow: "
                    )
                }
            }

            override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
                showListener?.onDismissed(AdNetwork.MINTEGRAL)
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d(
                        "MintegralInterstitial",
                        "onAdClose: "
                    )
                }
            }

            override fun onAdClicked(ids: MBridgeIds) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d(
                        "MintegralInterstitial",
                        "onAdClicked: "
                    )
                }
            }

            override fun onEndcardShow(ids: MBridgeIds) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("MintegralInterstitial", "onEndcardShow: ")
                }
            }

            override fun onLoadCampaignSuccess(ids: MBridgeIds) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("MintegralInterstitial", "onLoadCampaignSuccess: ")
                }
            }

            override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("MintegralInterstitial", "onAdCloseWithNIReward: ")
                }
            }
        })
        // The listener is attached before load starts, so no load result can arrive unobserved.
        handler?.load()
        return this
    }

    /**
     * Set by load and read by the load callbacks when they fire.
     */
    private var loadListener: AdLoadListener? = null
    /**
     * Null until show is called, and show callbacks do nothing while it is null.
     */
    private var showListener: FullScreenShowListener? = null
    /**
     * Null until the first load. show checks it to choose between displaying the ad and an
     * immediate dismissal.
     */
    private var handler: MBNewInterstitialHandler? = null
}
