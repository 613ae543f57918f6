/*
 * Turns the expert list into filter sections. Each expert becomes one section whose videos are
 * shuffled and tagged with its effect type. Every trending video is also gathered into a shuffled
 * TRENDING section placed first.
 */
package app.home

import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Data
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoItem

import app.timewarp.FilterHolder
import io.reactivex.Observable
import io.reactivex.functions.Function

object VideoListMapper : Function<List<Data>, Observable<List<VideoItem>>> {
    @Throws(Throwable::class)
    override fun apply(experts: List<Data>): Observable<List<VideoItem>> {
        val videos = mutableListOf<VideoItem>()
        val trendingList = mutableListOf<ExpertVideoItem>()

        experts.forEach { expert ->
            val videoList = expert.videos.shuffled()

            val filter = FilterHolder.parseFilter(expert.typeEffect)

            expert.videos.forEach {
                it.typeEffect = expert.typeEffect
                if (it.isTrending) {
                    trendingList.add(it)
                }
            }

            // Appending at size keeps expert order behind the TRENDING section inserted at index
            // 0.
            videos.add(videos.size, VideoItem(filter, videoList as MutableList<ExpertVideoItem>))
        }

        videos.add(
            0, VideoItem(
                Filter.TRENDING,
                trendingList.shuffled()
                    .toMutableList()
            )
        )

        return Observable.just(videos)
    }

}
