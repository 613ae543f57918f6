package gaming

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Marks the level thumbnails as cached once one of them has loaded, so later starts skip the
 * preload. A failed load leaves the flag as it is.
 */
class LevelCacheListener(private val prefs: CachePreferences) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?,
        dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        prefs.preferences.edit().putBoolean("pref_has_cache_level", true).apply()
        return false
    }
}
