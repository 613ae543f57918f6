package common

import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.homefilter.HomeFilterChooserFragment

/**
 * The coming-soon dialog's play button on the full-screen picker: applies WATERFALL, as the
 * bottom-sheet picker does.
 */
class ComingSoonPlayAction(val fragment: HomeFilterChooserFragment) : () -> Unit {
    override fun invoke() {
        fragment.applyFilter(Filter.WATERFALL)
    }
}
