package gaming

import android.content.Context
import android.content.SharedPreferences

/**
 * The gaming module's cache flags, such as pref_has_cache_level once the level thumbnails are
 * in Glide's disk cache.
 */
class CachePreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("PREF_GAMING_CACHE", Context.MODE_PRIVATE)
}
