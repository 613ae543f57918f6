package language

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the language screen: opened from the splash (with the splash's start
 * time) or from the settings.
 */
data class LanguageFragmentArgs(
    val fromSplash: Boolean = false,
    val startTime: Long = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageFragmentArgs {
            bundle.classLoader = LanguageFragmentArgs::class.java.classLoader
            val fromSplash = if (bundle.containsKey("fromSplash")) bundle.getBoolean("fromSplash") else false
            val startTime = if (bundle.containsKey("startTime")) bundle.getLong("startTime") else 0
            return LanguageFragmentArgs(fromSplash, startTime)
        }
    }
}
