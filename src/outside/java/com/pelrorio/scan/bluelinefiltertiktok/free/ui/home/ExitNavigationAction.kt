package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import home.HomeNavOptions

/**
 * Mở màn hình thoát.
 */
class ExitNavigationAction(
    private val fragment: NewHomeFragment
) : () -> Unit {

    /**
     * Opens the exit screen with the HomeNavOptions.OnBackPressed options and no arguments.
     */
    override fun invoke() {
        val navOptions = navOptions(HomeNavOptions.OnBackPressed)
        fragment.findNavController().navigate(
            R.id.exitFragment,
            null,
            navOptions
        )
    }
}
