package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.adapters.DefaultNavOptions

/**
 * Mở màn hình thoát.
 */
class ExitNavigationAction(
    private val fragment: NewHomeFragment
) : () -> Unit {

    /**
     * Opens the exit screen with the DefaultNavOptions options and no arguments.
     */
    override fun invoke() {
        val navOptions = navOptions(DefaultNavOptions)
        fragment.findNavController().navigate(
            R.id.exitFragment,
            null,
            navOptions
        )
    }
}
