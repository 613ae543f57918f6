package app.ads.api

/** Result of a native ad load. */
interface NativeLoadCallback {
    fun onLoaded(factory: NativeFactory)

    fun onLoadFailed(error: String?)
}
