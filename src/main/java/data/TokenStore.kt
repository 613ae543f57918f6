package data

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the content access token that the splash step takes from remote config (PREF_TOKEN).
 * Image and content requests send it; it is "" until the first successful start.
 */
class TokenStore(context: Context) {
    val preferences: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences("PREF_TOKEN", Context.MODE_PRIVATE) }

    fun getToken(): String = preferences.value.getString("PREF_TOKEN", "") ?: ""
}
