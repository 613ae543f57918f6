/*
 * Wraps FilterViewModel.toVideoItems as an RxJava Function. Each media list is converted at once
 * when apply is called, and the result is put in an Observable that emits that one value and
 * completes.
 */
package app.home

import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoItem
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Emits the video items built from the media list.
 */
class FilterListMapper(private val viewModel: FilterViewModel) : Function<List<IMediaInfo>, Observable<List<VideoItem>>> {
    override fun apply(list: List<IMediaInfo>): Observable<List<VideoItem>> {
        return Observable.just(viewModel.toVideoItems(list))
    }
}
