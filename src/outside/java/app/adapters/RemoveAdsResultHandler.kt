/*
 * Stores a purchase result as the premium flag in private shared preferences. When the result is
 * true, it also turns ads off and navigates to the purchase success screen.
 */
package app.adapters

import app.ads.AdManager
import app.feature.navigateToDefault
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsFragment
import kotlin.jvm.internal.Lambda

internal class RemoveAdsResultHandler(val fragment: RemoveAdsFragment) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        val preferences = fragment.requireContext().getSharedPreferences("AppBillingHelper", 0)
        // apply() writes asynchronously, and a false result overwrites any earlier true.
        preferences.edit().putBoolean("PREF_IS_PREMIUM_ACCOUNT", b).apply()
        if (b) {
            val context = fragment.requireContext()
            // Creates the shared AdManager when none exists yet, before it is read with !!.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(context)
            }
            val adManager = AdManager.instance!!
            adManager.setAdsEnabled(false)
            navigateToDefault(fragment, R.id.purchaseSuccessFragment)
        }
    }
}
