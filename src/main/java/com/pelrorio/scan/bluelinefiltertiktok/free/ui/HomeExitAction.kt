/*
 * Moves from the home screen to the exit screen and is called as a function with no arguments.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.adapters.DefaultNavOptions
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class HomeExitAction(val homeFragment: HomeFragment) : Function0<Unit> {

    override fun invoke() {
        val navController = homeFragment.findNavController()
        // The options come from applying the DefaultNavOptions builder, and no arguments go with
        // the exit destination.
        val navOptions: NavOptions = navOptions(DefaultNavOptions)
        navController.navigate(
            R.id.exitFragment,
            null,
            navOptions
        )
    }

}
