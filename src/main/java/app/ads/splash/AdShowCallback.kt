/*
 * Show listener that, once an ad fails to show or is dismissed, clears the callback on both
 * open-app manager singletons and then runs onContinue. onShown does nothing, so the flow
 * continues only when the ad ends. AdsInitializer.instance and both manager instances must be
 * non-null, or the !! checks throw before onContinue runs.
 */
package app.ads.splash

import android.app.Activity

import com.veltelix.ads.AdmobOpenAppManager
import com.veltelix.ads.AdxOpenAppManager

import ads.AdManager
import ads.AdNetwork
import ads.AdsInitializer

import app.ads.api.FullScreenShowListener

internal class AdShowCallback(private val activity: Activity,
        private val onContinue: Runnable) : FullScreenShowListener {

    override fun onShowFailed(error: String) {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        AdManager.instance!!
        AdsInitializer.instance!!

        AdmobOpenAppManager.instance!!.callback = null
        AdxOpenAppManager.instance!!.callback = null

        onContinue.run()
    }

    override fun onDismissed(network: AdNetwork) {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        AdManager.instance!!
        AdsInitializer.instance!!

        AdmobOpenAppManager.instance!!.callback = null
        AdxOpenAppManager.instance!!.callback = null
        onContinue.run()
    }

    override fun onShown(network: AdNetwork) {
    }
}
