package app.adapters

import app.feature.logFragmentEvent
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFragment

/**
 * Invoked when the user picks "Later" in the exit-rating dialog.
 * Logs the event and then shows the exit sheet.
 */
class RatingLaterAction(
    private val fragment: HomeFragment
) : Function0<Unit> {
    /**
     * The event is logged first, so it is recorded before the exit sheet is shown.
     */
    override fun invoke() {
        logFragmentEvent(fragment, "dialog_rating_exit_click_later")
        fragment.showExitSheet()
    }
}
