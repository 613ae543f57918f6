/*
 * Gates premium features and the remove-ads offer on a stored premium flag,
 * "PREF_IS_PREMIUM_ACCOUNT" in the "AppBillingHelper" preferences, which counts as false when
 * absent.
 */
package iap.premium

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.ads.splash.showInterstitial
import app.gaming.ui.TaskRunnable
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsDialog

class PremiumHelper(
    val application: Application,
) {
    var purchaseEnabled = false
    var checkedPremium = false
    var canShowOffer: Boolean = false
    var dialogShown = false
    var offerShown = false
    var isShowDialogGP = false
    var openRemoveAds: String? = null

    fun showPremiumDialog(activity: Activity, onDone: () -> Unit) {
        val prefs = activity.getSharedPreferences("AppBillingHelper", Activity.MODE_PRIVATE)
        if (!prefs.getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)) {
            // The offer appears at most once per helper and only after canShowOffer is set; when
            // it is skipped, onDone is not called here.
            if(canShowOffer && !offerShown) {
                RemoveAdsDialog.Launcher.showOfferWithCallbacks(activity as AppCompatActivity, null, onDone)
                offerShown = true
            }
        }
    }

    fun runIfPremium(activity: Activity, callback: () -> Unit) {
        val prefs = application.getSharedPreferences("AppBillingHelper", Activity.MODE_PRIVATE)
        // Premium users run the callback at once; everyone else gets the "full_camera"
        // interstitial, with the callback wrapped in a TaskRunnable.
        if (prefs.getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)) {
            callback()
        } else {
            showInterstitial(activity, "full_camera", TaskRunnable(callback))
        }
    }
}
