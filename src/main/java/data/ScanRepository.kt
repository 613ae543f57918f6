package data

import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Data
import io.reactivex.Observable
import api.ScanApi

/**
 * Home and trending videos from the content API, one Data per effect.
 */
class ScanRepository(private val api: ScanApi) {

    /**
     * [key] is the remote value "home_trending_video_android": the catalogue file to read. Without
     * a remote value the file of that name is read.
     */
    fun getHomeVideo(key: String?): Observable<List<Data>> =
        api.getHomeVideo(if (key.isNullOrBlank()) DEFAULT_CATALOGUE else key).map { it.data }

    companion object {
        const val DEFAULT_CATALOGUE = "home_trending_video_android.json"
    }
}
