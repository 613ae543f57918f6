package preferences

import android.content.Context
import android.content.SharedPreferences

/** The onboarding language picker's store: pref_language_code (chosen code), pref_show_language (picker shown). */
class LanguagePreferences(val context: Context) {
    val sharedPreferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("common_language_preferences", Context.MODE_PRIVATE)
    }
}
