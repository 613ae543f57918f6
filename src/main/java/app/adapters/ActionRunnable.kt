package app.adapters

import androidx.navigation.Navigation
import app.feature.navigateUp
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeGalleryFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewSettingsFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.OldSettingsFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoFragment

/**
 * run() casts target according to kind. The private constructor means only the typed overloads can
 * pair them, so each pair stays consistent.
 */
class ActionRunnable private constructor(
    val kind: Int,
    val target: Any
) : Runnable {
    // Each constructor selects the action that run() performs on its target
    constructor(d: HomeGalleryFragment) : this(0, d)
    constructor(d: NewSettingsFragment) : this(1, d)
    constructor(d: OldSettingsFragment) : this(2, d)
    constructor(d: PhotoFragment) : this(3, d)

    override fun run() {
        when (kind) {
            0 -> {
                val d = target as HomeGalleryFragment
                Navigation.findNavController(d.requireActivity(), R.id.nav_host_fragment_content_main)
                    .navigate(R.id.cameraFragment, null, null)
            }

            1 -> {
                val d = target as NewSettingsFragment
                d.loadBanner()
            }

            2 -> {
                val d = target as OldSettingsFragment
                d.loadBannerAd()
            }

            3 -> (target as PhotoFragment).navigateUp()

            else -> {}
        }
    }
}
