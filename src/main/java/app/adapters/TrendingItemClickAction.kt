package app.adapters

import app.feature.navigateTo
import com.pelrorio.scan.bluelinefiltertiktok.free.R.id as ViewIds
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem

/**
 * Opens the preview of the clicked trending item and closes the sheet.
 */
class TrendingItemClickAction(
    private val sheet: TrendingVideoBottomSheet
) : Function1<ExpertVideoItem, Unit> {
    override fun invoke(item: ExpertVideoItem) {
        // Navigation goes through the parent fragment, with videoUrl passed as null. Without a
        // parent, the sheet is still dismissed but nothing opens.
        sheet.parentFragment?.let {
            it.navigateTo(ViewIds.trendingPreviewFragment,
                TrendingPreviewFragmentArgs(item, null).toBundle())
        }
        sheet.dismiss()
    }
}
