/*
 * Loads the home screen's filter sections and tracks which section the user picks. loadVideos maps
 * the home-video response through VideoListMapper, then appends what dataSource.loadMedia yields
 * through FilterListMapper. It gathers both into one list and posts it to videos on the main
 * thread, ignoring errors. onItemSelected and selectSection set FilterHolder.currentFilter and
 * publish the chosen items to selectedVideos. onCleared disposes every subscription.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoItem

import data.ResultRepository
import data.ScanRepository
import app.feature.AppFeatureConfig
import app.timewarp.FilterHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class FilterViewModel(
    private val repository: ScanRepository,
    val dataSource: ResultRepository,
    private val appFeatureConfig: AppFeatureConfig
) : ViewModel() {

    val disposables = CompositeDisposable()

    var videos = MutableLiveData<List<VideoItem>>()
    var selectedVideos = MutableLiveData<List<ExpertVideoItem>>()
    val positionSubject = PublishSubject.create<Int>()

    /**
     * Adds the remote sections to the shared list, then switches the stream to the local media
     * load.
     */
    class VideosFlatMapper(private val list: MutableList<VideoItem>,private val viewModel: FilterViewModel) :
        Function<List<VideoItem>, Observable<List<VideoItem>>> {
        override fun apply(t: List<VideoItem>): Observable<List<VideoItem>> {
            list.addAll(t)
            return viewModel.dataSource.loadMedia()
                .flatMap(FilterListMapper(viewModel))
        }
    }
    /**
     * Appends the final batch and posts the same list object, so the remote sections come before
     * the local ones.
     */
    class VideosLoadedConsumer(private val list: MutableList<VideoItem>,private val viewModel: FilterViewModel) : Consumer<List<VideoItem>> {
        @Throws(Throwable::class)
        override fun accept(t: List<VideoItem>) {
            list.addAll(t)
            viewModel.videos.value = list
        }

    }
    fun loadVideos() {
        // A loaded, non-empty value makes this a no-op; a null or empty value triggers a load.
        if (!videos.value.isNullOrEmpty()) {
            return
        }
        // Shared by both stages, so the two loads end up in one list.
        val list = mutableListOf<VideoItem>()
        val trendingVideo = appFeatureConfig.getHomeTrendingVideo()

        disposables.add(
            repository.getHomeVideo(trendingVideo)
                .flatMap(VideoListMapper)
                .flatMap(VideosFlatMapper(list, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideosLoadedConsumer(list, this), IgnoreErrorConsumer, Functions.EMPTY_ACTION)
        )
    }

    fun toVideoItems(mediaItems: List<IMediaInfo>): List<VideoItem> {
        val videoList = mutableListOf<ExpertVideoItem>()

        mediaItems.forEach { media ->
            videoList.add(
                ExpertVideoItem(
                    sortOrder = mediaItems.indexOf(media),
                    uri = media.uri(),
                    urlVideo = media.uri().path.toString(),
                    mediaType = if (media.isVideo()) {
                        3
                    } else {
                        1
                    }
                )
            )
        }
        // All media become a single GALLERY section.
        return listOf(VideoItem(filter = Filter.GALLERY, items = videoList))
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    fun onItemSelected(position: Int, subPosition: Int) {
        val video = videos.value?.get(position)
        // A null videos value or a null video throws NullPointerException here, and an
        // out-of-range position throws from get.
        val filter = video?.filter!!

        if (filter == Filter.TRENDING || filter == Filter.GALLERY) {

            // Sub-positions above 4 clamp to 4. For example, 7 becomes 4 and selects TRENDING
            // itself rather than an item's effect.
            val adjustedSubPos = if (subPosition > 4) 4 else subPosition

            when (filter) {
                Filter.TRENDING -> {
                    val selectedFilter = if (adjustedSubPos == 4) {
                        Filter.TRENDING
                    } else {
                        FilterHolder.parseFilter(video!!.items[adjustedSubPos].typeEffect)
                    }

                    FilterHolder.currentFilter = selectedFilter
                }

                Filter.GALLERY -> {
                    FilterHolder.currentFilter = Filter.GALLERY
                }

                else -> {}
            }
        } else {
            FilterHolder.currentFilter = filter
        }

        // The selected section's items are always published, whichever branch set the filter.
        selectedVideos.value = video!!.items
    }

    /**
     * "See more" on a section: its filter becomes the current one and the given items the
     * selected videos.
     */
    fun selectSection(index: Int, list: List<ExpertVideoItem>) {
        videos.value?.get(index)?.let { FilterHolder.currentFilter = it.filter }
        selectedVideos.value = list
    }
}
