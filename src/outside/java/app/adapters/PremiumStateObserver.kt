/*
 * Reacts to premium-state updates: a true value that the fragment's remove-ads purchase check
 * confirms calls showSplash on the host activity with an empty callback, and false or null is
 * ignored.
 */
package app.adapters

import app.ads.splash.showSplash
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsFragment
import kotlin.jvm.functions.Function1

class PremiumStateObserver(
    private val fragment: RemoveAdsFragment
) : Function1<Boolean?, Unit> {
    override fun invoke(isPremium: Boolean?) {
        if (isPremium == true) {
            if (fragment.isRemoveAdsPurchased()) {
                fragment.requireActivity().showSplash {}
            }
        }
    }
}
