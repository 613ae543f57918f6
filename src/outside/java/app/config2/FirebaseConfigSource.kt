package app.config2

import app.config.CacheStore

class FirebaseConfigSource : ConfigSource {

    val remoteConfig by lazy { com.google.firebase.remoteconfig.a_2.a() }

    var onFetched: Runnable? = null

    override fun getString(key: String): String {
        val configValues = remoteConfig.h
        lateinit var value: String
        // Fetched values win over defaults, and a fetched hit is snapshotted back under its key.
        var valueOrNull = CacheStore.lookup(configValues.values, key)
        if (valueOrNull != null) {
            value = valueOrNull
            CacheStore.snapshot(configValues.values).also { configValues.put(key, it) }
        } else {
            valueOrNull = CacheStore.lookup(configValues.defaults, key)
            if (valueOrNull != null) value = valueOrNull
            else {
                // Missing from both is logged and yields an empty string, never null.
                CacheStore.logMissing(key, "String")
                value = ""
            }
        }
        return value
    }
}
