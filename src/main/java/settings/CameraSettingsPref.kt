package settings

import android.content.Context
import android.content.SharedPreferences
import app.config.ConfigManager
import app.config.ConfigSource
import com.camera.helper.module.Orientation
import com.camera.helper.module.TimerDelay

/**
 * The time-warp camera's stored settings: PREF_WAITING_TIME (timer delay in ms), PREF_ORIENTATION
 * (Orientation.value), PREF_BRIGHTNESS and PREF_LINE_SPEED (read raw through [preferences]).
 * Unknown stored values read as no delay / vertical.
 */
class CameraSettingsPref(val context: Context) {
    val configManager: Lazy<ConfigSource> = lazy { ConfigManager() }

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("CameraSettingsPref", Context.MODE_PRIVATE)
    }

    fun preferences(): SharedPreferences = prefs

    fun timerDelay(): TimerDelay {
        val millis = prefs.getInt("PREF_WAITING_TIME", TimerDelay.NO_DELAY_TIME.delayMillis)
        return TimerDelay.values().find { it.delayMillis == millis } ?: TimerDelay.NO_DELAY_TIME
    }

    fun orientation(): Orientation {
        val value = prefs.getInt("PREF_ORIENTATION", Orientation.VERTICAL.value)
        return Orientation.values().find { it.value == value } ?: Orientation.VERTICAL
    }
}
