package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings: the chosen language (PREF_SELECTED_LANGUAGE, "" until one is chosen),
 * the day the consent message was last shown (PREF_DAY_SHOW_CMP) and the first visit to home
 * (PREF_FIRST_IN_MAIN).
 */
class PreferenceStore(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("PREF_APP_SETTINGS", Context.MODE_PRIVATE)

    fun getLanguage(): String = prefs.getString("PREF_SELECTED_LANGUAGE", "") ?: ""
}
