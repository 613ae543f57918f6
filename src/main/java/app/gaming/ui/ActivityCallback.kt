package app.gaming.ui

import android.app.Activity

/**
 * Told when the level list is shown in [activity], so the game's full-screen ads can be loaded
 * ahead of the level's success screen.
 */
interface ActivityCallback {
    fun onActivityReady(activity: Activity)
}
