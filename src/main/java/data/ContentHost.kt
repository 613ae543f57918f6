package data

/**
 * The one setting for where content comes from: the content API, the media it lists, the level
 * images and the daily notification's pictures. Each base keeps the app's own address unless the
 * JVM system property [PROPERTY] names another host root (ending in "/"), e.g.
 * "http://127.0.0.1:8080/"; the bases are then that root plus "scan/main/", "media/main/",
 * "levels/main/" and "notification/main/".
 */
object ContentHost {
    const val PROPERTY = "content.base.url"

    private fun under(path: String, default: String): String =
        System.getProperty(PROPERTY)?.takeIf { it.isNotEmpty() }?.let { it + path } ?: default

    /** Base of the ScanApi endpoints. */
    fun apiBase(): String = under("scan/main/", "https://content.example/scan/main/")

    /** Prefix of ExpertVideoItem's relative video and thumbnail paths. */
    fun mediaBase(): String = under("media/main/", "https://content.example/media/main/")

    /** Prefix of the level thumbnails and hint videos (GameLevel paths). */
    fun levelImageBase(): String =
        under("levels/main/", "https://raw.githubusercontent.com/example-user/example-repo/main/")

    /** Prefix of the daily notification's thumb_path / video_path. */
    fun notificationBase(): String =
        under("notification/main/", "https://raw.githubusercontent.com/example-owner/example-repo/main/")
}
