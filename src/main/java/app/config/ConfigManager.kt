package app.config

import app.bridge.ListenerWrapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class ConfigManager : ConfigSource {
    val firebaseSource by lazy { FirebaseConfigSource() }


    /**
     * Stores onFetched on the Firebase source, sets a 3600-second minimum fetch interval, then
     * chains fetch and activation tasks.
     */
    fun fetch(onFetched: Runnable) {
        val firebase = firebaseSource
        firebase.onFetched = onFetched
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val builder = FirebaseRemoteConfigSettings.Builder()
        builder.minimumFetchIntervalInSeconds = 3600
        remoteConfig.setConfigSettingsAsync(builder.build())
        remoteConfig.fetchAndActivate().addOnSuccessListener(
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
     * A fetched value counts only if it reads as true or false; a key with no fetched or default
     * value gives null, so callers choose what an absent flag means.
     */
    fun getBoolean(key: String): Boolean? {
        val source = firebaseSource

        val value = source.remoteConfig.getValue(key)
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return null
        }
        // Unparseable values give false.
        return source.remoteConfig.getBoolean(key)
    }



    /**
     * Delegates to the Firebase source, which returns an empty string for missing keys.
     */
    override fun getString(key: String): String? {
        return firebaseSource.getString(key)
    }

}
