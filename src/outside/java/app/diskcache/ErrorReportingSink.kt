package app.diskcache

import bk.b0_2
import bk.k_2

import java.io.IOException

/**
 * After the first IOException every later write, flush and close is dropped, so onError runs at
 * most once.
 */
internal open class ErrorReportingSink(
        sink: b0_2,
        private val onError: (IOException) -> Unit
): k_2(sink) {

    private var failed: Boolean = false

    override fun close() {
        if (failed) return
        try {
            super.close()
        } catch (err: IOException) {
            failed = true
            onError(err)
        }
    }

    override fun e(source: bk.e_2, l: Long) {
        if (failed) {
            // Drains the source so the caller sees the bytes as consumed, although nothing is
            // written.
            source.skip(l)
            return
        }
        try {
            super.e(source, l)
        } catch (err: IOException) {
            failed = true
            onError(err)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            c.flush()
        } catch (err: IOException) {
            failed = true
            onError(err)
        }
    }
}
