package app.adapters

import app.feature.navigateTo
import com.pelrorio.scan.bluelinefiltertiktok.free.R.id as ViewIds
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingPreviewFragment

/**
 * Releases the preview player and opens the purchase success screen.
 */
class PurchaseSuccessNavAction(
    private val fragment: TrendingPreviewFragment
) : Function0<Unit> {
    override fun invoke() {
        // The player is released before navigating, so its resources are freed when the preview
        // screen is left.
        fragment.videoPlayer().releasePlayer()
        fragment.navigateTo(ViewIds.purchaseSuccessFragment)
    }
}
