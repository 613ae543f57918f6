/*
 * Adapts ActivityTaskListener to PremiumHelper: it wraps the runnable in a Kotlin lambda and
 * leaves to runIfPremium whether and when that runs.
 */
package app.feature

import android.app.Activity
import app.gaming.ui.ActivityTaskListener
import iap.premium.PremiumHelper

class FullScreenAdAdapter(
    private val premiumHelper: PremiumHelper
) : ActivityTaskListener {

    override fun onActivityTask(activity: Activity, runnable: Runnable) {
        val callback: () -> Unit = {
            runnable.run()
        }
        premiumHelper.runIfPremium(activity, callback)
    }
}
