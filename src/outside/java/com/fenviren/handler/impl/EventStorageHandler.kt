/*
 * Stores events as one newline-joined string under a single preferences key, with the newest event
 * first. Saves, clears, peeks and count refreshes are queued on one single-thread executor. Each
 * of them then starts an asynchronous preferences update or read and handles the outcome in
 * success and error callbacks. Saving merges, sorts and trims the stored list. Clearing and
 * peeking take a leading run of events that EventSizeUtil allows in one batch. cachedEventCount is
 * the shared total that every write path sets and that getEventCount returns without reading
 * storage.
 */
package com.fenviren.handler.impl

import android.content.Context
import com.fenviren.handler.LocalStorageHandler
import com.fenviren.model.Event
import com.fenviren.utils.EventSizeUtil
import com.fenviren.utils.ObjectMapperUtil
import com.fenviren.utils.ThreadUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import java.util.stream.Collectors
import kotlin.math.min
import Ff.g_2
import I7.i_2
import Xe.f_2
import c6.p_2
import i2.e_2
import xf.E_2

/**
 * maxEventsStored caps how many entries stay stored; entries past the cap are cut from the tail of
 * the list.
 */
open class EventStorageHandler(context: Context, private val maxEventsStored: Int) : LocalStorageHandler {

    companion object {
        private val log: Qg.b_2 = Qg.d_2.b(EventStorageHandler::class.java)
        const val DELIMITER: String = "\n"
        /**
         * Byte length of the delimiter (1 for a newline in UTF-8), exposed as a plain static field
         * to Java callers.
         */
        @JvmField
        val DELIMITER_SIZE: Int = DELIMITER.toByteArray().size
        private const val FILE_NAME = "fenviren_events"
    }

    /**
     * Every method reads and writes this one key, and its value holds the whole event list.
     */
    private val eventsKey: e_2<String> = i_2.J("events")
    /**
     * One worker thread means queued saves, clears, peeks and refreshes start in the order they
     * were submitted.
     */
    private val storageExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Starts at zero and stays there until the refresh queued in init reads what is already
     * stored.
     */
    private val cachedEventCount: AtomicInteger = AtomicInteger(0)
    private val dataStore: k2.c_2

    init {
        val ioScheduler = f_2.a
        val scope = E_2.c(g_2(ioScheduler).plus(E_2.d()))
        if (context == null) {
            throw IllegalStateException("Either produceFile or context and name must be set. This should never happen.")
        }
        dataStore = k2.c_2(
            Ge.a_2.m(null, ArrayList(), scope, p_2(11, context, FILE_NAME)),
            scope
        )
        // Seeds cachedEventCount from events left by earlier runs.
        refreshEventCountAsync()
    }

    /**
     * Returns 0 for a null event, a failed serialization, a malformed result or any thrown error;
     * otherwise it returns the value from saveEvents.
     */
    override fun saveEvent(event: Event?): Int {
        return try {
            if (event == null) {
                log.h("Cannot save null event")
                return 0
            }

            val eventString = Event.toCompactStringEvent(event)

            if (eventString == null) {
                log.o(event, "CRITICAL: Event serialization returned null. Event: {}")
                return 0
            }

            // Serialized output that lacks the text event_name is rejected instead of stored.
            if (!eventString.contains("event_name")) {
                log.t("CRITICAL: Event may be malformed. Original Event: {}, JSON: {}", event, eventString)
                return 0
            }

            saveEvents(eventString)
        } catch (e: Throwable) {
            log.t("CRITICAL: Error in saveEvent ({}): {}", e.javaClass.name, e.message)
            0
        }
    }

    /**
     * The count is read right after the write is queued, so it normally leaves out this batch.
     * Example: with 10 stored and 3 submitted, this returns 10 and the count later becomes 13.
     */
    override fun saveEvents(eventsInNDJSON: String?): Int {
        ThreadUtil.warnIfMainThread("EventStorageHandler.saveEvents")

        storageExecutor.execute {
            saveEventsAsync(eventsInNDJSON)
        }

        return cachedEventCount.get()
    }

    private fun saveEventsAsync(eventsInNDJSON: String?) {
        try {
            val completable = dataStore.b { mutablePreferences ->
                saveEventsInternal(eventsInNDJSON, mutablePreferences)
            }

            // Failures are only logged, never rethrown, so callers of saveEvents never learn that
            // a write failed.
            completable.d(f_2.a).b(ye.a_2(
                {
                    log.y(cachedEventCount.get(), "Successfully saved events. Total count: {}")
                },
                {
                    log.o(it.message, "saveEvents Exception: {}")
                    it.printStackTrace()
                }
            ))
        } catch (t: Throwable) {
            log.t("saveEvents Exception ({}): {}", t.javaClass.name, t.message)
            t.printStackTrace()
        }
    }

    /**
     * Merges a new NDJSON batch into the stored list, keeps the newest-first order, trims to
     * maxEventsStored and sets cachedEventCount to the stored size.
     */
    private fun saveEventsInternal(
        eventsInNDJSON: String?,
        mutablePreferences: i2.g_2,
    ): se.e_2<i2.g_2> {
        val existingEventsStr = mutablePreferences.a(eventsKey)
        var newEntries: MutableList<String> = ArrayList()
        var newFirstEventStr: String? = ""
        val oldLastEvent: String
        // The entry at index 0 is taken as oldLastEvent; with newest-first order it is the most
        // recent stored event.
        if (!og.a_2.a(existingEventsStr)) {
            val oldEvents = listOf(*DELIMITER.toPattern().split(existingEventsStr!!))
            oldLastEvent = if (oldEvents.isNotEmpty()) oldEvents[0] else ""
            newEntries.addAll(oldEvents)
        } else {
            oldLastEvent = ""
        }

        if (!og.a_2.a(eventsInNDJSON)) {
            // Pattern.split drops trailing empty strings, so a batch that ends in a newline adds
            // no blank entry.
            var eventsArr: List<String> = listOf(*DELIMITER.toPattern().split(eventsInNDJSON!!))
            if (eventsArr.size > 1) {
                // newest first
                eventsArr = eventsArr.stream().sorted(Comparator { first: String, second: String ->
                    ObjectMapperUtil.extractTs(second).compareTo(ObjectMapperUtil.extractTs(first))
                }).collect(Collectors.toList())
            }
            if (eventsArr.isNotEmpty()) {
                newFirstEventStr = j6.h_2.h(1, eventsArr) as String?
            }
            // New events are inserted in front, matching the newest-first layout.
            newEntries.addAll(0, eventsArr)
        }

        // re-sort everything newest first when the new batch does not simply precede the stored events
        if (ObjectMapperUtil.extractTs(oldLastEvent) >= ObjectMapperUtil.extractTs(newFirstEventStr)) {
            newEntries = newEntries.stream().sorted(Comparator { first: String, second: String ->
                ObjectMapperUtil.extractTs(second).compareTo(ObjectMapperUtil.extractTs(first))
            }).collect(Collectors.toList())
        }

        val size = newEntries.size

        // With nothing to store, the key is left as it is and the count is reset.
        if (size == 0) {
            cachedEventCount.set(0)
            return se.e_2.a(mutablePreferences)
        }

        // Trimming keeps the head of the list. Example: 1050 entries with a cap of 1000 drops the
        // last 50.
        if (size > maxEventsStored) {
            log.u(size - maxEventsStored, size, maxEventsStored)
            newEntries = newEntries.subList(0, maxEventsStored)
        }

        // The joined value replaces the whole stored string, and the count follows the trimmed
        // size.
        val value: String = newEntries.joinToString(DELIMITER)

        val mutablePreferences = mutablePreferences.b()
        mutablePreferences.c(eventsKey, value)
        cachedEventCount.set(newEntries.size)

        return se.e_2.a(mutablePreferences)
    }

    /**
     * Runs the blocking getAndClearEvents on the storage executor, so it queues behind earlier
     * saves. The callback may be null, and it receives null on any error.
     */
    fun getAndClearEventsAsync(callback: Consumer<String?>?) {
        storageExecutor.execute {
            try {
                val result = getAndClearEvents()
                callback?.accept(result)
            } catch (e: Throwable) {
                log.t("Error in getAndClearEventsAsync: {}", e.message, e)
                callback?.accept(null)
            }
        }
    }

    /**
     * Blocks until the update finishes. Returns the removed batch, an empty string when no event
     * fits, or null when the key is absent or the update fails.
     */
    override fun getAndClearEvents(): String? {
        log.v("getAndClearEvents() is deprecated - use getAndClearEventsAsync() with callback instead")
        ThreadUtil.warnIfMainThread("EventStorageHandler.getAndClearEvents")

        // The update's lambda and callbacks run on other threads, so the result and the signal
        // travel through an AtomicReference and a latch.
        val result = AtomicReference<String?>(null)
        val latch = CountDownLatch(1)

        return try {
            dataStore.b { mutablePreferences ->
                getAndClearEventsInternal(result, mutablePreferences)
            }
                .d(f_2.a)
                .b(ye.a_2(
                    {
                        log.debug("Successfully retrieved and cleared events")
                        latch.countDown()
                    },
                    {
                        log.o(it.message, "CRITICAL: getAndClearEvents Exception - events may be lost: {}")
                        it.printStackTrace()
                        result.set(null)
                        latch.countDown()
                    }
                ))

            if (latch.await(500, TimeUnit.MILLISECONDS)) {
                result.get()
            } else {
                // The update still removes the batch, so its result is awaited rather than lost.
                log.v("getAndClearEvents still waiting after 500ms")
                latch.await()
                result.get()
            }
        } catch (e: Throwable) {
            log.t("CRITICAL: getAndClearEvents Exception - events may be lost ({}): {}", e.javaClass.name, e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * Takes the leading events that EventSizeUtil allows as one batch. Example: with 8 stored and
     * room for 5, the first 5 are returned, the other 3 are written back and the count becomes 3.
     * If all 8 fit, the key is removed and the count becomes 0.
     */
    private fun getAndClearEventsInternal(
        result: AtomicReference<String?>,
        mutablePreferences: i2.g_2
    ): se.e_2<i2.g_2> {
        val mp: i2.b_2 = mutablePreferences.b()

        val value = mutablePreferences.a(eventsKey)
        if (value == null) {
            result.set(null)
            return se.e_2.a(mp)
        }

        val events = listOf(*DELIMITER.toPattern().split(value))
        val totalEvents = events.size

        val safeEventCount = EventSizeUtil.getMaxEventsUnderSizeLimit(events)
        // min keeps the slice inside the list even if the size limit reports more events than
        // exist.
        val actualCount = min(safeEventCount, totalEvents)

        // When no event fits, the result is an empty string, which differs from null (no key), and
        // the stored data stays as it was.
        if (actualCount == 0) {
            log.s(totalEvents, "BATCH SIZE ISSUE: All {} events exceed MAX_FLUSH_SIZE limit. Events remain in storage.")
            result.set("")
            return se.e_2.a(mutablePreferences)
        }

        val eventsToSend = events.subList(0, actualCount)
        result.set(eventsToSend.joinToString(DELIMITER))

        if (actualCount < totalEvents) {
            val remainingEvents = events.subList(actualCount, totalEvents)
            mp.c(eventsKey, remainingEvents.joinToString(DELIMITER))
            cachedEventCount.set(remainingEvents.size)
        } else {
            // remove the key, refusing once the preferences are frozen
            if (mp.b.get()) {
                throw IllegalStateException("Do mutate preferences once returned to DataStore.")
            }
            mp.a.remove(eventsKey)
            cachedEventCount.set(0)
        }

        return se.e_2.a(mp)
    }

    /**
     * Read-only variant of getAndClearEvents with the same batch slicing; storage and
     * cachedEventCount are never changed here.
     */
    override fun peekEvents(): String? {

        log.v("peekEvents() is deprecated - use peekEventsAsync() with callback instead")
        ThreadUtil.warnIfMainThread("EventStorageHandler.peekEvents")

        val result = AtomicReference<String?>(null)
        val latch = CountDownLatch(1)

        return try {
            val data = dataStore.a()
            val completable = data.let { Ae.b_2(it, 2) }

            completable.d(f_2.a)
                .b(ye.a_2(
                    {
                        val value = it.a(eventsKey)
                        if (value == null) {
                            result.set(null)
                        } else {
                            val events = listOf(*DELIMITER.toPattern().split(value))
                            val totalEvents = events.size

                            val safeEventCount = EventSizeUtil.getMaxEventsUnderSizeLimit(events)
                            val actualCount = min(safeEventCount, totalEvents)

                            if (actualCount == 0) {
                                log.s(totalEvents, "PEEK: All {} events exceed MAX_FLUSH_SIZE limit")
                                result.set("")
                            } else {
                                val eventsToSend = events.subList(0, actualCount)
                                result.set(eventsToSend.joinToString(DELIMITER))
                            }
                        }
                        latch.countDown()
                    },
                    {
                        log.o(it.message, "peekEvents Exception: {}")
                        it.printStackTrace()
                        latch.countDown()
                    }
                ))

            // On timeout the method still returns whatever result holds, which is null if the read
            // has not finished. A failed read also leaves it null.
            if (!latch.await(300, TimeUnit.MILLISECONDS)) {
                log.v("peekEvents timeout after 300ms")
            }
            result.get()
        } catch (e: Throwable) {
            log.t("peekEvents Exception ({}): {}", e.javaClass.name, e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * Calls the blocking peekEvents on the executor thread, so each call can hold up queued saves
     * for up to 300 ms.
     */
    fun peekEventsAsync(callback: Consumer<String?>?) {
        storageExecutor.execute {
            try {
                val result = peekEvents()
                callback?.accept(result)
            } catch (e: Throwable) {
                log.t("Error in peekEventsAsync: {}", e.message, e)
                callback?.accept(null)
            }
        }
    }

    /**
     * Never blocks, but it can lag behind writes that are still pending.
     */
    override fun getEventCount(): Int {
        return cachedEventCount.get()
    }

    /**
     * Recounts from the stored string, for example after startup, and overwrites cachedEventCount
     * with the result.
     */
    fun refreshEventCountAsync() {
        storageExecutor.execute {
            try {
                val data = dataStore.a()

                val completable = data.let {
                    Ae.b_2(
                        it, 2
                    )
                }

                completable.d(f_2.a)
                    .b(ye.a_2(
                        {
                            val value = it.a(eventsKey)

                            if (!og.a_2.a(value)) {
                                // Counts entries by splitting on the delimiter; three
                                // newline-joined events give 3.
                                val count = DELIMITER.toPattern().split(value!!).size

                                cachedEventCount.set(count)
                                log.y(count, "Event count cache refreshed: {}")
                            } else {
                                // Any value that fails the check counts as empty and resets the
                                // total to zero.
                                cachedEventCount.set(0)
                            }
                        },
                        {
                            log.o(it.message, "refreshEventCount Exception: {}")
                            it.printStackTrace()
                        }
                    ))
            } catch (t: Throwable) {
                log.t("refreshEventCount Exception ({}): {}", t.javaClass.name, t.message)
                t.printStackTrace()
            }
        }
    }
}
