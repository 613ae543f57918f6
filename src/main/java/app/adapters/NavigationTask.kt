/*
 * A Runnable whose public constructor picks one of three actions by the target's static type. A
 * VideoPreviewFragment logs a system back press and shows its retry dialog. A FilterChooseFragment
 * shows the "full_camera" interstitial, then runs a plain-Fragment task. A plain Fragment opens
 * the waterfall screen when the current filter is WATERFALL, otherwise the camera screen.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.ads.splash.showInterstitial
import app.feature.logFragmentEvent
import app.home.FilterChooseFragment
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.VideoPreviewFragment

class NavigationTask private constructor(
    val kind: Int,
    val target: Any
) : Runnable {
    // Each constructor selects the action that run() performs on its target
    constructor(fragment: Fragment) : this(6, fragment)
    /**
     * Overloads are resolved by static type, so a FilterChooseFragment passed as a plain Fragment
     * gets kind 6 instead.
     */
    constructor(fragment: FilterChooseFragment) : this(7, fragment)
    constructor(fragment: VideoPreviewFragment) : this(5, fragment)

    override fun run() {
        when (kind) {
            5 -> {
                val fragment = target as VideoPreviewFragment
                fragment.logFragmentEvent(
                    "preview_click_back",
                    mapOf(Pair("type", "system"))
                )
                fragment.showRetryDialog()
            }

            6 -> {
                val fragment = target as Fragment
                // Identity comparison with the enum constant: any other filter, or none, leads to
                // the camera screen.
                if (FilterHolder.currentFilter === Filter.WATERFALL) {
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_content_main)
                        .navigate(R.id.waterfallFXFragment, null, null)
                } else {
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_content_main)
                        .navigate(R.id.cameraFragment, null, null)
                }
            }

            7 -> {
                // Typed as Fragment so the follow-up action opens the camera
                val fragment: Fragment = target as FilterChooseFragment
                showInterstitial(fragment.requireActivity(), "full_camera", NavigationTask(fragment))
            }
        }
    }
}
