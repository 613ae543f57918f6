package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseConfigSource : ConfigSource {

    val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    var onFetched: Runnable? = null

    override fun getString(key: String): String {
        // Missing from both the fetched values and the defaults yields an empty string, never null.
        return remoteConfig.getString(key)
    }
}
