package app.home

import app.feature.logFragmentEventDefault
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment

class RatingLaterHandler(private val fragment: NewHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.logFragmentEventDefault("dialog_rating_exit_click_later")
        // The DEFAULT_POSITION value is unused; this only shows the exit dialog.
        NewHomeFragment.DEFAULT_POSITION.let { fragment.showExitDialog() }
    }
}
