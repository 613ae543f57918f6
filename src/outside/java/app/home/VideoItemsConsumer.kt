package app.home

import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoItem

class VideoItemsConsumer<T>(private val viewModel: FilterViewModel) : lh.c_2<List<Any>> {
    override fun accept(list: List<Any>) {
        val videoItems = viewModel.toVideoItems(list)
        if (videoItems.isNotEmpty()) {
            // Only the first video item's entries are used; an empty result changes nothing.
            val items = (videoItems[0] as VideoItem).items
            val videos = viewModel.videos.d()
            val indexOfFirst = videos?.indexOfFirst { it.filter == Filter.GALLERY }
            if (indexOfFirst != null) {
                val currentVideos = viewModel.videos.d()
                if (currentVideos != null) {
                    currentVideos[indexOfFirst]?.replace(items)
                }
                // The gallery index is emitted even when the current video list is null.
                viewModel.positionSubject.c(indexOfFirst)
            }
        }
    }
}
