/*
 * Checks that CameraSettingsPref falls back to its defaults when a stored value matches no option.
 * 1234 under PREF_WAITING_TIME must read as TimerDelay.NO_DELAY_TIME, and 7 under PREF_ORIENTATION
 * must read as Orientation.VERTICAL.
 */
package app.timewarp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.camera.helper.module.Orientation
import com.camera.helper.module.TimerDelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.CameraSettingsPref

/** The camera settings store: stored values it does not know read as the defaults. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraSettingsPrefTest {
    private val pref = CameraSettingsPref(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun unknownStoredValuesReadAsNoDelayAndVertical() {
        // Both values are written straight into the store's preferences, bypassing any setter that
        // would reject them.
        pref.preferences().edit().putInt("PREF_WAITING_TIME", 1234).putInt("PREF_ORIENTATION", 7).apply()
        assertEquals(TimerDelay.NO_DELAY_TIME, pref.timerDelay())
        assertEquals(Orientation.VERTICAL, pref.orientation())
    }
}
