package app.config2

import app.bridge.ListenerWrapper
import app.config.CacheStore
import app.dispatch.FetchContinuation
import app.remote.ConfigSettings
import app.remote.RemoteConfigContinuation
import app.settings.SetSettingsCallable
import app.tasks.TaskContinuations
import com.google.android.gms.tasks.Tasks

class ConfigManager : ConfigSource {
    private val flurrySource by lazy { FlurryConfigSource() }
    val firebaseSource by lazy { FirebaseConfigSource() }


    /**
     * Stores onFetched on the Firebase source, sets a 3600-second minimum fetch interval, then
     * chains fetch and activation tasks.
     */
    fun fetch(onFetched: Runnable) {
        val firebase = firebaseSource
        firebase.onFetched = onFetched
        val output = com.google.firebase.remoteconfig.a_2.a()
        val builder = ConfigSettings.Builder()
        builder.minimumFetchIntervalInSeconds = 3600
        Tasks.call(
            output.c,
            SetSettingsCallable(output, ConfigSettings(builder, null))
        )
        // The interval is read back from stored settings, falling back to the library default when
        // it is absent.
        val cacheExpiration = output.g.h.a.getLong(
            "minimum_fetch_interval_in_seconds",
            com.google.firebase.remoteconfig.internal.c_2.j
        )
        output.g.f.b().continueWithTask(
            output.g.c,
            FetchContinuation(
                output.g,
                cacheExpiration
            )
        ).onSuccessTask(
            TaskContinuations.afterFetch,
        ).onSuccessTask(
            output.c,
            RemoteConfigContinuation(output, 0)
        ).addOnSuccessListener(
            ListenerWrapper({ _: Boolean ->
                firebase.onFetched?.run()
                // Cleared after running, so one registered callback fires at most once.
                firebase.onFetched = null
            }, 2)
        ).addOnFailureListener(
            FetchCallback(firebase, 0)
        ).addOnCompleteListener(
            FetchCallback(firebase, 1)
        )
    }

    /**
     * A fetched value counts only if it matches the true or false pattern; otherwise the default
     * is tried.
     */
    fun getBoolean(key: String): Boolean? {
        val input = firebaseSource

        val output = input.remoteConfig.h
        val valueOrNull = CacheStore.lookup(output.values, key)
        if (valueOrNull != null) {
            if(CacheStore.TRUE_PATTERN.matcher(valueOrNull).matches()){
                CacheStore.snapshot(output.values).also { output.put(key, it) }
                return true
            }

            if(CacheStore.FALSE_PATTERN.matcher(valueOrNull).matches()){
                CacheStore.snapshot(output.values).also { output.put(key, it) }
                return false
            }
        }
        val defaultOrNull = CacheStore.lookup(output.defaults, key)
        if (defaultOrNull != null) {
            // Default hits are returned without a snapshot, unlike fetched hits.
            if(CacheStore.TRUE_PATTERN.matcher(defaultOrNull).matches()){
                return true
            }

            if(CacheStore.FALSE_PATTERN.matcher(defaultOrNull).matches()){
                return false
            }
            // Unparseable or absent defaults are logged and give false, so null is never returned.
            CacheStore.logMissing(key, "Boolean")
            return false
        } else {
            CacheStore.logMissing(key, "Boolean")
            return false
        }
    }



    /**
     * Delegates to the Firebase source, which returns an empty string for missing keys.
     */
    override fun getString(key: String): String? {
        val firebaseValue = firebaseSource
        val output = firebaseValue.getString(key)
        return output
    }

}
