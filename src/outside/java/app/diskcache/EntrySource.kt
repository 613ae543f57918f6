/*
 * Wraps a Source read from a DiskCache entry. On the first close it decrements the entry's
 * readCount while holding the cache's lock, and removes the entry once no readers remain and it is
 * marked zombie.
 */
package app.diskcache

import okio.Source
import okio.ForwardingSource

import java.io.IOException

class EntrySource(
        private val source: Source,
        private val cache: DiskCache,
        private val entry: DiskCache.Entry
) : ForwardingSource(source) {

    private var closed: Boolean = false

    @Throws(IOException::class)
    override fun close() {
        // If closing the delegate throws, the count is not decremented. Later close calls reach
        // the delegate again but never decrement twice.
        super.close()

        if (!closed) {
            closed = true
            synchronized(cache) {
                entry.readCount -= 1

                if (entry.readCount == 0 && entry.zombie) {
                    cache.removeEntry(entry)
                }
            }
        }
    }
}
