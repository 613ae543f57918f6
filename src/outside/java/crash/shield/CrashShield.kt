/*
 * Records objects whose failure was caught and, when shielding is enabled and SDK reporting allows
 * it, logs the throwable to AnrAnalyzer and sends an AnrReport.
 */
package crash.shield

import app.graph.batch.SdkSettings
import crash.report.AnrReport
import crash.report.AnrAnalyzer
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    @JvmField
    var enabled = false
    @JvmField
    val shieldedObjects: MutableSet<Any?> = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())

    @JvmStatic
    fun shield(e: Throwable, src: Any?) {
        if (!enabled) return
        shieldedObjects.add(src)
        if (SdkSettings.isReportingEnabled()) {
            AnrAnalyzer.log(e)
            AnrReport(e, AnrReport.Source.CrashShield, null).send()
        }
    }

    @JvmStatic
    operator fun contains(src: Any?): Boolean {
        return shieldedObjects.contains(src)
    }
}
