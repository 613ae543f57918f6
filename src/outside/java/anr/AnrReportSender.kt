/*
 * Collects cached ANR report files from the reports directory, parses each one and keeps only the
 * valid ones. It orders them with ReportComparator and sends at most the first five as a JSON
 * array through AnrUtils.sendReports. Two early guards can end the call before any file is read,
 * and any Throwable goes to CrashShield.shield.
 */
package anr

import com.facebook.internal.a0_2
import crash.shield.CrashShield
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import sorting.ReportComparator
import anrdata.AnrReport
import anrdata.AnrUtils
import anrdata.ReportFileFilter

object AnrReportSender {

        private val sending = AtomicBoolean(false)

        /**
         * Loads cached ANR reports from disk, and sends them using the [AnrUtils.sendReports] method.
         */
        @JvmStatic
        fun sendCachedReports() {
            if (CrashShield.isShielded(this.javaClass)) {
                return
            }
            try {
                if (a0_2.B()) {
                    return
                }
                val dir = AnrUtils.getReportsDir()
                // A null directory or failed listing is treated as no files, and an empty array is
                // still passed to sendReports.
                val reports = (dir?.listFiles(ReportFileFilter.INSTANCE) ?: arrayOf())
                val parsedReports = reports.map { AnrReport.Parser.fromFile(it) }
                val validReports = parsedReports.filter { it.isValid() }
                val sortedValidReports = validReports.sortedWith(ReportComparator.INSTANCE)

                val reportsToSend = JSONArray()
                // For example, with 8 valid reports, min(8, 5) = 5, so indices 0 to 4 are sent;
                // with 3, all 3 are sent.
                for (i in 0 until min(sortedValidReports.size, 5)) {
                    reportsToSend.put(sortedValidReports[i])
                }
                // The callback receives the full sorted list, not only the sent slice, along with
                // 0.
                AnrUtils.sendReports(
                    "anr_reports",
                    reportsToSend,
                    ReportsSentCallback(sortedValidReports, 0)
                )
            } catch (e: Throwable) {
                CrashShield.shield(e, this.javaClass)
            }
        }

    }
