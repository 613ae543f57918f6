/*
 * Logs which star rating the user picked, with one event name per rating.
 */
package app.home

import app.feature.logContextEvent
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment

class RatingStarClickLogger(private val fragment: NewHomeFragment) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        // Nothing is logged while the fragment has no context; any rating outside 1 to 4,
        // including 0 or negatives, is logged as five stars.
        fragment.context?.logContextEvent(
            when (rating) {
                1 -> "dialog_rating_exit_click_onestar"
                2 -> "dialog_rating_exit_click_twostar"
                3 -> "dialog_rating_exit_click_threestar"
                4 -> "dialog_rating_exit_click_fourstar"
                else -> "dialog_rating_exit_click_fivestar"
            }
        )
    }
}
