package app.adapters

import app.feature.navigateUp
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewSettingsFragment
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
    constructor(d: NewSettingsFragment) : this(1, d)
    constructor(d: PhotoFragment) : this(3, d)

    override fun run() {
        when (kind) {
            1 -> {
                val d = target as NewSettingsFragment
                d.loadBanner()
            }

            3 -> (target as PhotoFragment).navigateUp()

            else -> {}
        }
    }
}
