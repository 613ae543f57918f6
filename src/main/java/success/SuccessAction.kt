package success

import androidx.navigation.fragment.findNavController
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.gaming.module.ui.GamingSuccessFragment

/**
 * What the success screen does after its ad: 0 (system back) and 2 (next) return to the level
 * map, where the next level can be chosen; 1 (retry) returns to the level just played.
 * Navigation errors (the screen already left) are ignored.
 */
class SuccessAction(val fragment: GamingSuccessFragment, val code: Int) : Runnable {
    override fun run() {
        try {
            val navController = fragment.findNavController()
            when (code) {
                1 -> navController.popBackStack(R.id.gamingLevelDetailFragment, false)
                else -> navController.popBackStack(R.id.gamingLevelListFragment, false)
            }
        } catch (e: Exception) {
        }
    }
}
