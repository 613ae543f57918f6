/*
 * Forwarding sink that stops at its first IOException: it records the failure and passes the error
 * to onError instead of throwing. After that, writes are discarded and flush and close do nothing,
 * so onError runs at most once.
 */
package app.diskcache

import okio.Buffer
import okio.Sink
import okio.ForwardingSink

import java.io.IOException

internal open class ErrorReportingSink(
        sink: Sink,
        private val onError: (IOException) -> Unit
): ForwardingSink(sink) {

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

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Skipping still consumes byteCount bytes from source, so the caller's buffer moves on
            // as if the write had gone through.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (err: IOException) {
            failed = true
            onError(err)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            delegate.flush()
        } catch (err: IOException) {
            failed = true
            onError(err)
        }
    }
}
