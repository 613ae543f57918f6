/*
 * Holds process-wide tracking state and guards each entry point with CrashShield: once this class
 * is shielded, calls return early, and a thrown error shields it instead of propagating.
 * getAnonymousId creates a random UUID on first use and returns that same value afterwards.
 * submitEvent lets a call through only while isSessionActive is unset and hands a TaskRunnable to
 * the SDK executor.
 */
package app.tracking

import android.hardware.SensorManager
import app.gaming.ui.TaskRunnable
import app.graph.batch.SdkSettings
import crash.shield.CrashShield
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object AppEventTracker {
    private var anonymousId: String? = null
    private var sensorManager: SensorManager? = null
    private var trackingSession: TrackingSession? = null
    private val stateLock = TrackingTrigger()
    private val firstSendFlag = AtomicBoolean(true)
    private val pendingFlag = AtomicBoolean(false)

    @Volatile
    private var isSessionActive = false

    @JvmStatic
    fun getAnonymousId(): String? {
        if (CrashShield.isShielded(AppEventTracker::class.java)) {
            return null
        }
        try {
            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }
            return anonymousId
        } catch (th: Throwable) {
            CrashShield.shield(th, AppEventTracker::class.java)
            return null
        }
    }

    fun submitEvent(activity: String) {
        if (CrashShield.isShielded(this)) {
            return
        }
        try {
            if (isSessionActive) return
            // The flag is set before scheduling, so any later call returns at the check above.
            isSessionActive = true
            SdkSettings.getExecutor().execute(TaskRunnable(activity))

        } catch (th: Throwable) {
            CrashShield.shield(th, this)
        }
    }
}
