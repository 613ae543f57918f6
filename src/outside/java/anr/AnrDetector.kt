/*
 * Scans the system's list of processes in an error state for a not-responding entry with this
 * process's uid. When one is found, it captures the main thread's current stack, serialises it as
 * a JSON array of frame strings, and saves it as an AnrReport with the entry's short message. The
 * call returns at once when CrashShield reports the class as shielded, and any Throwable is handed
 * to CrashShield.shield instead of propagating.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.appevents.h_2
import crash.shield.CrashShield
import anrdata.AnrReport
import anrdata.AnrUtils
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {

    /**
     * Compared with each entry's uid, so entries for other apps in the list are ignored.
     */
    private val uid = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the JSON of the last saved trace, so an identical trace on a later check is not saved
     * again.
     */
    private var lastStackTrace: String = ""
    private val detectionTask: Runnable = h_2.g

    @JvmStatic
    fun checkForAnr(activityManager: ActivityManager) {
        if (CrashShield.isShielded(this.javaClass)) {
            return
        }
        try {
            // A null list means no process is in an error state, so nothing is checked.
            val processes = activityManager.processesInErrorState ?: return
            for (p in processes) {
                if (p.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && p.uid == uid) {
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = mainThread.stackTrace
                    val currentStackTrace = stackTrace.map { it.toString() }
                    val jsonArray = JSONArray()
                    for (line in currentStackTrace) {
                        jsonArray.put(line)
                    }
                    val currentJson = jsonArray.toString()
                    // If current stack trace is not the same as last check
                    if (currentJson != lastStackTrace) {
                        // lastStackTrace is updated only when a report is saved, so a trace that
                        // AnrUtils.shouldReport rejects is evaluated again on the next call.
                        if (AnrUtils.shouldReport(mainThread)) {
                            lastStackTrace = currentJson
                            AnrReport(
                                p.shortMsg,
                                currentJson
                            ).save()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.shield(e, this.javaClass)
        }
    }
}
