package app.media.ui

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * Data sources for [VideoPlayer]: reads go through an on-disk video cache (100 MB, least recently
 * used out first) in front of [upstream]. One cache serves the whole process, since a cache folder
 * may be opened only once.
 */
class CacheDataSourceFactory(
    private val upstream: DataSource.Factory,
    private val player: VideoPlayer
) : DataSource.Factory {

    override fun createDataSource(): DataSource =
        CacheDataSource.Factory()
            .setCache(cache(player))
            .setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            .createDataSource()

    companion object {
        private var cache: SimpleCache? = null

        @Synchronized
        private fun cache(player: VideoPlayer): SimpleCache =
            cache ?: SimpleCache(
                File(player.context.cacheDir, "video_cache"),
                LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                ExoDatabaseProvider(player.context)
            ).also { cache = it }
    }
}
