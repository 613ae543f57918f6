/*
 * Wraps one of four fragment actions in a Runnable so it can be handed off and performed on its
 * target later. The private constructor pairs a kind code with the target, and run() switches on
 * that code and casts the target back to the type its constructor accepted.
 */
package app.adapters

import androidx.navigation.Navigation
import app.feature.navigateUp
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeGalleryFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewSettingsFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.OldSettingsFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoFragment

class ActionRunnable private constructor(
    val kind: Int,
    val target: Any
) : Runnable {
    // Each constructor selects the action that run() performs on its target
    constructor(fragment: HomeGalleryFragment) : this(0, fragment)
    constructor(fragment: NewSettingsFragment) : this(1, fragment)
    constructor(fragment: OldSettingsFragment) : this(2, fragment)
    constructor(fragment: PhotoFragment) : this(3, fragment)

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as HomeGalleryFragment
                // The controller is found through the activity's nav host view, not through the
                // fragment, so requireActivity() throws if the fragment is already detached when
                // this runs.
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_content_main)
                    .navigate(R.id.cameraFragment, null, null)
            }

            1 -> {
                val fragment = target as NewSettingsFragment
                fragment.loadBanner()
            }

            2 -> {
                val fragment = target as OldSettingsFragment
                fragment.loadBannerAd()
            }

            3 -> (target as PhotoFragment).navigateUp()

            else -> {}
        }
    }
}
