/*
 * A mutable list of GraphRequest objects, backed by its own ArrayList, with an optional Handler, a
 * list of batch callbacks and an id string. The java.util.AbstractList base builds iteration and
 * the other list operations on the overridden get, set, add, removeAt and size.
 */
package app.graph.batch

import android.os.Handler
import com.facebook.GraphRequest
import java.util.AbstractList
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class GraphRequestBatch : AbstractList<GraphRequest> {
    private val requests: MutableList<GraphRequest>
    var handler: Handler? = null
    var callbacks: MutableList<BatchCallback>
    /**
     * Id of this batch, unique within the process.
     */
    val batchId = idCounter.incrementAndGet().toString()

    override val size: Int
        get() = requests.size

    constructor(requests: Collection<GraphRequest>) {
        // The collection is copied, so later changes to the passed collection don't reach the
        // batch.
        this.requests = ArrayList(requests)
        callbacks = ArrayList()
    }

    constructor(vararg requests: GraphRequest) {
        this.requests = ArrayList(requests.asList())
        callbacks = ArrayList()
    }

    interface BatchCallback {
        fun onBatchStarted(batch: GraphRequestBatch?)
    }

    interface BatchProgressCallback : BatchCallback {
        fun onBatchProgress(batch: GraphRequestBatch?, current: Long, max: Long)
    }


    /**
     * Same as get.
     */
    fun getRequest(index: Int): GraphRequest {
        return requests[index]
    }

    override fun add(index: Int, element: GraphRequest) {
        requests.add(index, element)
    }

    override fun clear() {
        return requests.clear()
    }

    override fun get(index: Int): GraphRequest {
        return requests[index]
    }

    override fun set(index: Int, element: GraphRequest): GraphRequest {
        return requests.set(index, element)
    }

    override fun removeAt(index: Int): GraphRequest {
        return requests.removeAt(index)
    }

    override fun add(element: GraphRequest): Boolean {
        return requests.add(element)
    }

    companion object {
        private val idCounter = AtomicInteger()
    }
}
