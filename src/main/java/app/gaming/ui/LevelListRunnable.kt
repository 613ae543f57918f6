package app.gaming.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.gaming.module.data.model.GameLevel
import com.veltelix.gaming.module.ui.GamingLevelListFragment

/**
 * Level map actions for [level]: 0 after a scroll and 1 after the current level is set draw the
 * eye to the level's row (a short pulse); 2 opens the level (gamingLevelDetailFragment with
 * "level"). Does nothing once the list's view is gone.
 */
class LevelListRunnable(
    val fragment: GamingLevelListFragment,
    val level: GameLevel,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> FragmentNavigation.navigateTo(
                fragment,
                R.id.gamingLevelDetailFragment,
                GamingLevelDetailFragmentArgs(level).toBundle()
            )
            else -> {
                val recyclerView = fragment.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return
                val adapter = recyclerView.adapter ?: return
                // Rows run from the cup (0) down to level 1: level k is at itemCount - 1 - k.
                val position = adapter.itemCount - 1 - level.id
                val row: View = recyclerView.layoutManager?.findViewByPosition(position) ?: return
                row.animate().scaleX(1.15f).scaleY(1.15f).setDuration(200).withEndAction {
                    row.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                }.start()
            }
        }
    }
}
