package viewmodel

import android.net.Uri
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import io.reactivex.functions.Consumer

/**
 * Hands the loaded media list to the viewer and puts its position on the item with [uri]
 * (the one the viewer was opened with); an item not in the list leaves the position unset.
 */
class MediaLoadConsumer(private val viewModel: ViewerViewModel, private val uri: Uri) :
    Consumer<List<IMediaInfo>> {
    override fun accept(list: List<IMediaInfo>) {
        viewModel.items = list
        val index = list.indexOfFirst { it.uri() == uri }
        if (index >= 0) {
            viewModel.position.value = index
        }
    }
}
