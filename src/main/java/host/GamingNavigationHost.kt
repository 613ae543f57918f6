package host

import androidx.navigation.NavController

/**
 * Implemented by the activity that hosts the gaming screens: they navigate on its main graph.
 */
interface GamingNavigationHost {
    val navController: NavController
}
