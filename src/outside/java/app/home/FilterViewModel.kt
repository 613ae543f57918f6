package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoItem

import app.data.ResultRepository
import app.data.ScanRepository
import app.feature.AppFeatureConfig
import app.timewarp.FilterHolder

class FilterViewModel(
    private val repository: ScanRepository,
    private val dataSource: ResultRepository,
    private val appFeatureConfig: AppFeatureConfig
) : ViewModel() {

    private val disposables = jh.a_2(0)

    var videos = MutableLiveData<List<VideoItem>>()
    var selectedVideos = MutableLiveData<List<ExpertVideoItem>>()
    val positionSubject = yh.a_2<Int>()

    /**
     * Appends the home videos to the shared list, then continues with dataSource's media list.
     */
    class VideosFlatMapper(private val list: MutableList<VideoItem>,private val viewModel: FilterViewModel) :
        lh.d_2<List<VideoItem>, Any> {
        override fun apply(t: List<VideoItem>): Any {
            list.addAll(t)
            return viewModel.dataSource.getMediaList()
                .d(ListMapper(viewModel))
        }
    }
    /**
     * Appends the last items after the home videos and publishes the whole list.
     */
    class VideosLoadedConsumer(private val list: MutableList<VideoItem>,private val viewModel: FilterViewModel) : lh.c_2<List<VideoItem>> {
        @Throws(Throwable::class)
        override fun accept(t: List<VideoItem>) {
            list.addAll(t)
            viewModel.videos.value = list
        }

    }
    fun loadVideos() {
        // Loads only once. A non-empty list already present skips the request, while an empty
        // result allows another load.
        if (!videos.value.isNullOrEmpty()) {
            return
        }
        // Shared by both steps, so home videos always come before the media items.
        val list = mutableListOf<VideoItem>()
        val s = appFeatureConfig.getHomeTrendingVideo()

        disposables.c(
            repository.getHomeVideo(s)
                .d(VideoListMapper)
                .d(VideosFlatMapper(list, this))
                .i(xh.a_2.a)
                .f(hh.a_2.a())
                .g(VideosLoadedConsumer(list, this), ErrorLogger, nh.a_2.c)
        )
    }

    fun mapMediaToVideos(mediaItems: List<IMediaInfo>): List<VideoItem> {
        val videoList = mutableListOf<ExpertVideoItem>()

        mediaItems.forEach { media ->
            videoList.add(
                ExpertVideoItem(
                    index = mediaItems.indexOf(media),
                    uri = media.uri(),
                    urlVideo = media.uri().path.toString(),
                    typeVideo = if (media.isVideo()) {
                        3
                    } else {
                        1
                    }
                )
            )
        }
        return listOf(VideoItem(filter = Filter.GALLERY, items = videoList))
    }

    public override fun onCleared() {
        val composite = disposables
        if (!composite.e) {
            // The check repeats inside the lock, and d is taken and nulled there, so only one
            // caller receives it. The call on it runs after the lock is released.
            val resources = synchronized(composite) {
                if (composite.e) {
                    return
                }
                val current = composite.d
                composite.d = null
                current
            }
            composite.d(resources)
        }
    }

    fun onItemSelected(position: Int, subPosition: Int) {
        // Throws if videos is unset, position is out of range, or the row's filter is null.
        val video = videos.value?.get(position)
        val filter = video?.filter!!

        if (filter == Filter.TRENDING || filter == Filter.GALLERY) {

            // Sub-positions above 4 are clamped, so 7 becomes 4. For TRENDING, 4 selects TRENDING
            // itself. Lower values index items and throw if negative or beyond the row.
            val adjustedSubPos = if (subPosition > 4) 4 else subPosition

            when (filter) {
                Filter.TRENDING -> {
                    val selectedFilter = if (adjustedSubPos == 4) {
                        Filter.TRENDING
                    } else {
                        FilterHolder.parseFilter(video!!.items[adjustedSubPos].typeEffect)
                    }

                    FilterHolder.setCurrentFilter(selectedFilter)
                }

                Filter.GALLERY -> {
                    FilterHolder.setCurrentFilter(Filter.GALLERY)
                }

                else -> {}
            }
        } else {
            FilterHolder.setCurrentFilter(filter)
        }

        // The whole row is published, whatever sub-position was chosen.
        selectedVideos.value = video!!.items
    }
}
