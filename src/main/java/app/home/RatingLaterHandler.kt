/*
 * Logs the later click from the rating dialog, then shows the fragment's exit dialog.
 */
package app.home

import app.feature.logFragmentEvent
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment

class RatingLaterHandler(private val fragment: NewHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.logFragmentEvent("dialog_rating_exit_click_later")
        fragment.showExitDialog()
    }
}
