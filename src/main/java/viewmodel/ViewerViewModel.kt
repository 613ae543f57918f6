package viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import data.ResultRepository

/**
 * The photo/video viewer: the app's media list, the shown position in it, and the item there.
 * PhotoFragment loads the list through [mediaRepository] into a [MediaLoadConsumer]; swiping moves
 * [position], and [mediaInfo] follows it while it points into [items].
 */
class ViewerViewModel(val mediaRepository: ResultRepository) : ViewModel() {

    var items: List<IMediaInfo>? = null

    val position = MutableLiveData<Int>()

    val mediaInfo = MediatorLiveData<IMediaInfo>().apply {
        addSource(position) { index -> items?.getOrNull(index)?.let { value = it } }
    }
}
