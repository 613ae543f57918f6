package app.camera

import app.ads.splash.showInterstitial
import app.feature.logFragmentEvent
import app.feature.navigateUp
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.WaterfallFXFragment

/**
 * Leaving the waterfall screen. Type 0 is the system back: it is logged like the back arrow (as
 * "system") and goes through the same "full_camera" interstitial, which then runs type 1. Type 1
 * leaves the screen.
 */
class CameraExitAction(val fragment: WaterfallFXFragment, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                fragment.logFragmentEvent("camera_click_back", mapOf("type" to "system"))
                val activity = fragment.activity ?: return
                showInterstitial(activity, "full_camera", CameraExitAction(fragment, 1))
            }
            else -> fragment.navigateUp()
        }
    }
}
