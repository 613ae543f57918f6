/*
 * Converts a media list, puts the first item's entries into the GALLERY entry of viewModel.videos,
 * then emits that entry's index on positionSubject.
 */
package app.home

import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoItem
import io.reactivex.functions.Consumer

class VideoItemsConsumer(private val viewModel: FilterViewModel) : Consumer<List<IMediaInfo>> {
    override fun accept(list: List<IMediaInfo>) {
        val videoItems = viewModel.toVideoItems(list)
        if (videoItems.isNotEmpty()) {
            // The first converted item must be a VideoItem, or this cast fails.
            val items = (videoItems[0] as VideoItem).items
            val videos = viewModel.videos.value
            // indexOfFirst returns -1 when no entry is GALLERY; takeIf maps that to null, which
            // skips both the replace and the emit.
            val indexOfFirst = videos?.indexOfFirst { it.filter == Filter.GALLERY }?.takeIf { it >= 0 }
            if (indexOfFirst != null) {
                val currentVideos = viewModel.videos.value
                if (currentVideos != null) {
                    currentVideos[indexOfFirst]?.replace(items)
                }
                viewModel.positionSubject.onNext(indexOfFirst)
            }
        }
    }
}
