/*
 * An OutputStream that keeps no data and only counts bytes, crediting each write to the request
 * set through setCurrentRequest. Counts go into totalBytes and into a RequestProgress for each
 * request, which is created on its first bytes and kept in progressMap.
 */
package app.graph.batch

import android.os.Handler
import com.facebook.GraphRequest
import java.io.OutputStream

class ProgressOutputStream(private val handler: Handler) : OutputStream(),
    RequestChangeListener {

    val progressMap: MutableMap<GraphRequest, RequestProgress> = HashMap()
    private var currentRequest: GraphRequest? = null
    private var currentProgress: RequestProgress? = null
    var totalBytes = 0

    override fun setCurrentRequest(request: GraphRequest?) {
        currentRequest = request
        currentProgress = if (currentRequest != null) progressMap[currentRequest] else null
    }

    fun addBytes(bytes: Long) {
        // Bytes written with no current request are dropped from both counts. For example, 3 and
        // then 2 bytes for one request give it a maxProgress of 5 and add 5 to totalBytes.
        val request = currentRequest ?: return
        if (currentProgress == null) {
            val newProgress = RequestProgress(handler, request)
            currentProgress = newProgress
            progressMap[request] = newProgress
        }
        currentProgress?.apply {
            maxProgress += bytes
        }
        totalBytes += bytes.toInt()
    }

    override fun write(b: ByteArray) {
        addBytes(b.size.toLong())
    }

    override fun write(b: ByteArray, offset: Int, count: Int) {
        addBytes(count.toLong())
    }

    override fun write(b: Int) {
        addBytes(1)
    }
}
