/*
 * Runs a text through IntegrityNative's MTML_INTEGRITY_DETECT feature and reports whether it was
 * flagged, with every step guarded by CrashShield.
 */
package app.integrity

import crash.shield.CrashShield
import model.IntegrityNative

object IntegrityChecker {
    @JvmField
    var reportFlag = false

    @JvmField
    var integrityFlag = false

    // Runs the integrity model on the text; any result other than "none" counts as detected
    fun checkIntegrity(text: String?): Boolean {
        // While CrashShield reports this object as shielded, the check returns false without
        // running the model.
        if (CrashShield.isShielded(this)) {
            return false
        }
        val shielded: Boolean
        try {
            shielded = CrashShield.isShielded(this)
        } catch (err: Throwable) {
            // A failure in the shield check itself is passed to CrashShield.shield and treated as
            // not detected.
            CrashShield.shield(err, this)
            return false
        }
        var result: String? = null
        if (!shielded) {
            try {
                // A 30-element zero-filled feature array is passed together with the single text
                // entry.
                val denseFeatures = FloatArray(30) { 0.0f }
                val output = IntegrityNative.execute(
                    IntegrityNative.Feature.MTML_INTEGRITY_DETECT,
                    arrayOf(denseFeatures),
                    arrayOf(text)
                )
                // A null output becomes "none", so it reads as not detected.
                result = output?.get(0) ?: "none"
            } catch (err: Throwable) {
                try {
                    CrashShield.shield(err, this)
                } catch (inner: Throwable) {
                    CrashShield.shield(inner, this)
                    return false
                }
            }
        }
        try {
            return "none" != result
        } catch (err: Throwable) {
            CrashShield.shield(err, this)
        }
        return false
    }
}
