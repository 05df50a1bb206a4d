package player

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The video cache of the feed: the content mapper starts caching a video cell's first bytes while
 * mapping it ([cacheVideo]), and the players read through the same cache ([createMediaSource]), so
 * playback starts from what is already on disk.
 */
@OptIn(UnstableApi::class)
class PlayerCacheManager(context: Context) {

    private val appContext = context.applicationContext

    private val cache: SimpleCache by lazy {
        SimpleCache(
            File(appContext.cacheDir, "video_cache"),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            StandaloneDatabaseProvider(appContext)
        )
    }

    private val cacheDataSourceFactory: CacheDataSource.Factory by lazy {
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    fun createMediaSource(url: String): MediaSource =
        ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(url))

    /** Caches the first [PRECACHE_BYTES] of the video; a failed download only leaves the cache as it was. */
    suspend fun cacheVideo(url: String?) {
        if (url.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            runCatching {
                CacheWriter(
                    cacheDataSourceFactory.createDataSource(),
                    DataSpec.Builder().setUri(Uri.parse(url)).setLength(PRECACHE_BYTES).build(),
                    null,
                    null
                ).cache()
            }
        }
    }

    companion object {
        private const val MAX_CACHE_BYTES = 100L * 1024 * 1024
        private const val PRECACHE_BYTES = 512L * 1024
    }
}
