/*
 * Builds and holds the default user properties map (device, app and geo sections) that callers
 * read through defaultUserProperties. gatherInformation collects device and app data on a
 * single-thread executor and writes it into the cache under cacheLock. It then runs the caller's
 * callback and hands geo work to a separate daemon scheduler. That geo work first restores last
 * session's geo JSON from the DataStore, but only into an empty geo slot. It then fetches fresh
 * geo over the network with up to five attempts, overwriting the cache and persisting the result
 * through saveLocal.
 */
package com.fenviren.handler.impl

import flowable.SingleSubscription
import coroutinecontext.DispatcherContext
import datastore.DataStoreFactory
import preferencekeys.DataStoreKeys
import logging.LoggerFactory
import schedulers.Dispatchers
import functions.DataStoreFactoryParams
import com.fenviren.handler.UserPropertiesHandler
import com.fenviren.utils.AppInfoUtil
import com.fenviren.utils.DeviceInfoUtil
import com.fenviren.utils.GeoInfoUtil
import com.fenviren.utils.ObjectMapperUtil
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import preferences.LocalStore
import rxdatastore.DataStoreWrapper
import reactive.SingleResult
import coroutines.CoroutineScopes
import observers.CallbackSubscriber
import android.content.Context
import java.net.URL
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * The constructor is private, so instances come only from getInstance. A null context leaves
 * dataStore null, and every later save or load then skips storage instead of failing.
 */
class DefaultUserPropertiesHandler private constructor(
    context: Context?
) : UserPropertiesHandler {

    companion object {
        private val log = LoggerFactory.getLogger(DefaultUserPropertiesHandler::class.java)
        /**
         * Created on the first getInstance call and reused after that, so the context passed to
         * later calls is ignored.
         */
        private var instance: DefaultUserPropertiesHandler? = null
        private const val FILE_NAME = "fenviren_user_properties"

        /**
         * Unmodifiable, so callers can read these names but cannot change the set; "device" and
         * "geo" match the section keys this class writes into the cache.
         */
        @JvmField
        val DEFAULT_USER_KEYS_WITHOUT_PREFIX: Set<String> = Collections.unmodifiableSet(HashSet(listOf(
            "app_id", "app_platform", "app_store", "app_version", "device", "geo"
        )))

        /**
         * Each key stores a string value; GEO_PROPERTIES_KEY holds the JSON of the last fetched
         * geo map, written by fetchGeoInfoWithRetry and read back by startAsyncGeoOperations.
         */
        private val DEVICE_PROPERTIES_KEY = DataStoreKeys.stringKey("device_user_properties")
        private val APP_PROPERTIES_KEY = DataStoreKeys.stringKey("app_user_properties")
        private val GEO_PROPERTIES_KEY = DataStoreKeys.stringKey("geo_user_properties")

        // Geo retry delays (in milliseconds)
        private val GEO_RETRY_DELAYS_MS = longArrayOf(2000L, 5000L, 10000L, 20000L, 50000L)
        /**
         * Attempts are numbered 0 to 4, and a failed attempt n waits GEO_RETRY_DELAYS_MS[n] before
         * the next one. Example: failures at 0, 1, 2 and 3 wait 2000, 5000, 10000 and 20000 ms
         * (37000 ms in total), and a failure at attempt 4 ends the chain.
         */
        private const val MAX_GEO_RETRY_ATTEMPTS = 5

        /**
         * A daemon thread does not keep the process alive while retries are pending; the fixed
         * name makes the thread easy to spot in logs.
         */
        private fun newGeoThread(r: Runnable): Thread {
            val t = Thread(r, "FenvirenGeoFetcher")
            t.isDaemon = true
            return t
        }

        @JvmStatic
        @Synchronized
        public fun getInstance(context: Context?): DefaultUserPropertiesHandler {
            // Lazily creates the single instance on first use.
            if (instance == null) {
                instance = DefaultUserPropertiesHandler(context)
            }
            return instance!!
        }
    }

    /**
     * Null when no context was given or the factory threw; every user copies it to a local and
     * checks for null first.
     */
    private val dataStore: DataStoreWrapper?

    // In-memory cache for user properties
    @Volatile
    private var cachedUserProperties: MutableMap<String, Any?>? = null
    private val cacheLock = ReentrantReadWriteLock()

    // Single daemon thread for geo loading and retries
    private val geoExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r -> newGeoThread(r) }

    /**
     * Set to true once gathering ends, whether or not it succeeded.
     */
    @Volatile
    private var isGatheringComplete = false
    private val objectMapper: ObjectMapper
    private val lock = ReentrantReadWriteLock()
    /**
     * Holds the latest geo map, and is always replaced wholesale (clear then putAll) under lock's
     * write lock.
     */
    private var geoInfoProperties = HashMap<String, Any?>()
    /**
     * Kept apart from geoExecutor, so device and app gathering never waits behind geo retries that
     * can last tens of seconds.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // Initialize ObjectMapper
        objectMapper = ObjectMapperUtil.getObjectMapper()

        // Initialize DataStore
        if (context == null) {
            log.error("CRITICAL: Context cannot be null. " +
                    "Make sure FenvirenEventTracker.initialize() is called before creating Event objects. " +
                    "SDK will operate with limited functionality.")
            this.dataStore = null
        } else {
            // Any failure while building the store is caught and leaves dataStore null, so
            // construction itself never fails.
            var safeDataStore: DataStoreWrapper? = null
            try {
                val dispatcher = Dispatchers.IO
                // The scope gets its own Job on the IO dispatcher and is passed to both the
                // factory and the wrapper.
                var scope = CoroutineScopes.scopeOf(DispatcherContext(dispatcher).plus(CoroutineScopes.newJob()))
                // No corruption handler and no migrations
                val rawDataStore = DataStoreFactory.create(
                    null,
                    ArrayList(),
                    scope,
                    DataStoreFactoryParams(11, context, FILE_NAME)
                )
                safeDataStore = DataStoreWrapper(rawDataStore, scope)
            } catch (e: Throwable) {
                log.error("Failed to initialize DataStore ({}): {}", e.javaClass.name, e.message, e)
            }
            this.dataStore = safeDataStore
        }

        // Initialize cache with minimal defaults
        val minimalDefaults = HashMap<String, Any?>()
        // These empty maps let readers see "device" and "geo" before gathering finishes. The empty
        // geo map is also the signal startAsyncGeoOperations checks before filling from storage.
        minimalDefaults["device"] = HashMap<String, Any?>() // Minimal structure
        minimalDefaults["geo"] = HashMap<String, Any?>()    // Minimal structure
        cachedUserProperties = minimalDefaults

        log.debug("UserPropertiesHandler initialized with default cache")
    }

    /**
     * Not called; loading happens in gatherInformation().
     */
    private fun loadCacheFromDataStore() {
        log.debug("loadCacheFromDataStore() called but logic moved to gatherInformation()")
    }

    /**
     * attempt is zero-based. A null or empty result is thrown on purpose so it takes the same
     * retry path as a network error.
     */
    private fun fetchGeoInfoWithRetry(attempt: Int) {
        try {
            log.debug(attempt + 1, "Geo fetch attempt #{}")
            val url = URL("https://ipinfo.io/json")
            val newGeoInfo = GeoInfoUtil.fetchGeoInfo(url)

            if (newGeoInfo == null || newGeoInfo.isEmpty()) {
                throw Exception("Geo info fetch returned empty result")
            }

            // Update in-memory map
            lock.writeLock().lock()
            try {
                geoInfoProperties.clear()
                geoInfoProperties.putAll(newGeoInfo)
            } finally {
                lock.writeLock().unlock()
            }

            // Save as string to DataStore
            val serializedGeo = objectMapper.writeValueAsString(newGeoInfo)
            // The save is asynchronous and its failures are only logged, so a failed save does not
            // trigger a geo retry.
            saveLocal(serializedGeo, GEO_PROPERTIES_KEY)

            // Update cache - fresh API data overwrites any DataStore data
            cacheLock.writeLock().lock()
            try {
                // Fresh data overwrites the geo section unconditionally, unlike the stored load,
                // which only fills an empty slot.
                if (cachedUserProperties != null) {
                    // Replace cache entry with fresh API data
                    cachedUserProperties!!["geo"] = HashMap(newGeoInfo)
                    log.debug("Cache updated with fresh geo from API (overwriting any DataStore data)")
                }
            } finally {
                cacheLock.writeLock().unlock()
            }

            log.info(attempt + 1, "Geo info fetched and saved successfully on attempt #{}")

        } catch (t: Throwable) {
            // Example: attempt 1 fails, 1 < 4, so attempt 2 is scheduled after
            // GEO_RETRY_DELAYS_MS[1] = 5000 ms. When attempt 4 fails, 4 < 4 is false and the chain
            // stops.
            if (attempt < MAX_GEO_RETRY_ATTEMPTS - 1) {
                val delay = GEO_RETRY_DELAYS_MS[attempt]
                log.warnWithArgs(attempt + 1, delay, "Geo fetch attempt #{} failed. Scheduling retry in {}ms...")

                try {
                    // Each retry is a new task on the scheduler rather than a nested call, so the
                    // call stack does not grow across attempts.
                    geoExecutor.schedule(Runnable { fetchGeoInfoWithRetry(attempt + 1) }, delay, TimeUnit.MILLISECONDS)
                } catch (e: Throwable) {
                    log.error("Failed to schedule geo retry after attempt #{} ({}): {}",
                        attempt + 1, e.javaClass.name, e.message)
                }

            } else {
                log.error("Failed to fetch geo info after {} attempts ({}): {}. Events will have empty geo data.",
                    MAX_GEO_RETRY_ATTEMPTS, t.javaClass.name, t.message)
            }
        }
    }

    private fun startAsyncGeoOperations() {
        try {
            geoExecutor.execute {
                log.debug("Starting unified async geo operations (load + fetch)...")

                // 1. Load from DataStore
                val safeDataStore = dataStore
                // Without a store, the code skips the load and goes straight to the network fetch.
                if (safeDataStore != null) {
                    try {
                        // Read the stored preferences once on the IO scheduler
                        val singleResult = SingleSubscription(safeDataStore.data(), 2).subscribeOn(Dispatchers.IO)

                        // The fetch is started only from these callbacks, so a fresh network
                        // result is written after the stored value rather than racing it.
                        singleResult.subscribe(CallbackSubscriber({ prefs ->
                            // Success callback
                            try {
                                // A missing key gives null and skips the restore.
                                val geoJsonString: String? = prefs.get(GEO_PROPERTIES_KEY) as String?
                                if (geoJsonString != null && !geoJsonString.isEmpty()) {
                                    val loadedMap = objectMapper.readValue(geoJsonString, object : TypeReference<Map<String, Any?>>() {})

                                    if (loadedMap != null && loadedMap.isNotEmpty()) {
                                        // Update in-memory geoInfoProperties
                                        lock.writeLock().lock()
                                        try {
                                            geoInfoProperties.clear()
                                            geoInfoProperties.putAll(loadedMap)
                                        } finally {
                                            lock.writeLock().unlock()
                                        }
                                        // Update cache only if it's currently empty (don't overwrite API data)
                                        cacheLock.writeLock().lock()
                                        try {
                                            if (cachedUserProperties != null) {
                                                val currentGeo = cachedUserProperties!!["geo"]
                                                // Only populate if cache has empty geo map
                                                if (currentGeo is Map<*, *> && currentGeo.isEmpty()) {
                                                    cachedUserProperties!!["geo"] = HashMap(loadedMap)
                                                    log.info("Loaded geo info from DataStore (previous session)")
                                                }
                                            }
                                        } finally {
                                            cacheLock.writeLock().unlock()
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                log.warn("Failed to parse stored geo info ({}): {}", e.javaClass.name, e.message)
                            }
                            // Always start geo API fetch for fresh data (with retry)
                            log.debug("Starting geo API fetch after DataStore load...")
                            // The fetch runs whatever the parse outcome, because the stored value
                            // only covers the time until fresh data arrives.
                            fetchGeoInfoWithRetry(0)
                        }, { throwable ->
                            // Error callback
                            log.error(throwable.message, "Failed to load geo from DataStore: {}")
                            // Even if load failed, start API fetch (with retry)
                            log.debug("Starting geo API fetch after DataStore load error...")
                            // A failed read still leads to a fetch, so geo data can arrive even
                            // when storage is broken.
                            fetchGeoInfoWithRetry(0)
                        }))
                    } catch (e: Throwable) {
                        log.warn("Failed to start geo load from DataStore ({}): {}", e.javaClass.name, e.message)
                        // Still start API fetch (with retry)
                        log.debug("Starting geo API fetch after DataStore exception...")
                        // Also covers a synchronous failure while setting up the subscription.
                        fetchGeoInfoWithRetry(0)
                    }
                } else {
                    // 2. Call API (with retry) - even if DataStore not available
                    log.debug("DataStore not initialized, skipping load and starting API fetch...")
                    fetchGeoInfoWithRetry(0)
                }
            }
        } catch (e: Throwable) {
            // If the scheduler rejects the task, no geo load or fetch happens, and the cached geo
            // section keeps whatever it held.
            log.warn("Failed to start async geo operations ({}): {}", e.javaClass.name, e.message)
        }
    }

    /**
     * Gathers device and app information on a background executor, then runs the completion
     * callback and starts Geo info loading asynchronously.
     */
    override fun gatherInformation(context: Context?, onComplete: Runnable?) {
        try {
            // Work is queued on executor, so the caller returns at once. The context here can
            // differ from the one given to the constructor.
            executor.execute {
                try {
                    log.info("Starting to gather user properties information (device and app only)...")

                    // Both start as empty maps, so a utility call that throws still leaves a
                    // non-null section to store.
                    var deviceInfo: Map<String, Any?>? = HashMap<String, Any?>()
                    var appInfo: Map<String, Any?>? = HashMap<String, Any?>()

                    try {
                        log.debug("Gathering device info...")
                        deviceInfo = DeviceInfoUtil.gatherDeviceInfo(context)
                        log.debug("Device info gathered successfully")
                    } catch (t: Throwable) {
                        log.error("CRITICAL: Failed to gather device info ({}): {}", t.javaClass.name, t.message, t)
                    }

                    try {
                        log.debug("Gathering app info...")
                        appInfo = AppInfoUtil.gatherAppInfo(context)
                        log.debug("App info gathered successfully")
                    } catch (t: Throwable) {
                        log.error("CRITICAL: Failed to gather app info ({}): {}", t.javaClass.name, t.message, t)
                    }

                    // Update cache with fresh data - always overwrite device and app sections
                    // Geo section will be loaded later when async operations complete
                    cacheLock.writeLock().lock()
                    try {
                        if (cachedUserProperties == null) {
                            cachedUserProperties = HashMap()
                        }
                        // Always replace device and app sections with fresh data
                        cachedUserProperties!!["device"] = HashMap(deviceInfo!!)
                        cachedUserProperties!!.putAll(appInfo!!) // Replaces app_* keys

                        // Ensure geo key exists (will be populated asynchronously)
                        if (!cachedUserProperties!!.containsKey("geo")) {
                            cachedUserProperties!!["geo"] = HashMap<String, Any?>()
                        }

                        log.debug("Cache updated with fresh device and app info")
                    } finally {
                        cacheLock.writeLock().unlock()
                    }

                    // Volatile, so other threads see the flag as soon as it is set.
                    isGatheringComplete = true
                    log.info("User properties (device & app) gathered. SDK initialization can proceed.")

                } catch (e: Throwable) {
                    log.error("Unexpected error during information gathering ({}): {}", e.javaClass.name, e.message, e)
                    // Mark complete anyway
                    isGatheringComplete = true
                } finally {
                    // Signal completion, then start async Geo operations
                    if (onComplete != null) {
                        try {
                            onComplete.run()
                        } catch (t: Throwable) {
                            log.error("Error executing onComplete callback ({}): {}", t.javaClass.name, t.message, t)
                        }
                    }

                    // Start async Geo operations (load from DataStore + call API with retry) - even on failure
                    startAsyncGeoOperations()
                }
            }
        } catch (e: Throwable) {
            // The executor rejected the task, so the callback and the geo start run here on the
            // caller's thread instead.
            log.error("Failed to execute gatherInformation ({}): {}", e.javaClass.name, e.message, e)
            // Executor did not accept the task - still signal completion and start async ops
            if (onComplete != null) {
                try {
                    onComplete.run()
                } catch (t: Throwable) {
                    log.error("Error executing onComplete callback after executor failure ({}): {}",
                        t.javaClass.name, t.message, t)
                }
            }
            // Still start async Geo operations (with retry)
            startAsyncGeoOperations()
        }
    }

    /**
     * Returns a copy of the default user properties from the in-memory cache.
     * Returns minimal defaults if cache is somehow null (should never happen).
     */
    override val defaultUserProperties: Map<String, Any?>
        get() {
            // Read from cache (fast, thread-safe, in-memory)
            cacheLock.readLock().lock()
            try {
                if (cachedUserProperties != null) {
                    // Return defensive copy to prevent external modification
                    return HashMap(cachedUserProperties!!)
                }
            } finally {
                cacheLock.readLock().unlock()
            }
            
            // Fallback: return minimal defaults (should never happen after initialization)
            log.warn("Cache is null (should never happen). Returning minimal defaults.")
            // The cache is assigned in init and never set back to null in this class, so this path
            // is reached only if that changes.
            val minimalDefaults = HashMap<String, Any?>()
            minimalDefaults["device"] = HashMap<String, Any?>()
            minimalDefaults["geo"] = HashMap<String, Any?>()
            return minimalDefaults
        }

    /**
     * Saves a value to DataStore with the given key asynchronously.
     */
    override fun saveLocal(value: String, key: LocalStore?) {
        val safeDataStore = dataStore
        // Without a store, the value is dropped and only a warning is logged.
        if (safeDataStore == null) {
            log.warn(if (key != null) key.name else "null",
                "DataStore not initialized. Cannot save data with key: {}")
            return
        }

        try {
            // Builds a mutable copy of the current preferences with key set to value; the write
            // happens only once the result is subscribed.
            val singleResult = safeDataStore.updateAsync { preferences ->
                val mutablePreferences = preferences.toMutablePreferences()
                mutablePreferences.set(key!!, value)
                SingleResult.of(mutablePreferences)
            }.subscribeOn(Dispatchers.IO)


            // Subscribing triggers the write. The outcome is only logged and is never reported
            // back to the caller.
            singleResult.subscribe(CallbackSubscriber({ unused ->
                // Success callback
                log.debug(key!!.name, "Successfully saved to DataStore with key: {}")
            }, { throwable ->
                // Error callback
                log.error("Failed to save to DataStore with key {}: {}", key!!.name, throwable.message, throwable)
            }))
        } catch (t: Throwable) {
            // Catches synchronous failures while building or subscribing to the update.
            log.error("Failed to save to DataStore with key {} ({}): {}", key!!.name, t.javaClass.name, t.message, t)
        }
    }
}
