package app.adapters

import app.feature.logContextEvent
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFragment

/**
 * Invoked when a star rating is selected in the exit-rating dialog;
 * logs which star was picked.
 */
class RatingExitStarClickAction(
    private val fragment: HomeFragment
) : Function1<Int, Unit> {
    override fun invoke(intValue: Int) {
        // A detached fragment has no context, so nothing is logged.
        val context = fragment.context ?: return
        // Any value outside 1 to 4, such as 0 or 6, is logged as five stars.
        val eventName = when (intValue) {
            1 -> "dialog_rating_exit_click_onestar"
            2 -> "dialog_rating_exit_click_twostar"
            3 -> "dialog_rating_exit_click_threestar"
            4 -> "dialog_rating_exit_click_fourstar"
            else -> "dialog_rating_exit_click_fivestar"
        }
        logContextEvent(context, eventName)
    }
}
