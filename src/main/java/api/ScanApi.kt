package api

import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ApiResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The content API: catalogue files under the content base.
 */
interface ScanApi {
    /** The home/trending catalogue stored at [file] (a path relative to the base). */
    @GET("{file}")
    fun getHomeVideo(@Path(value = "file", encoded = true) file: String): Observable<ApiResponse>
}
