package app.update

/**
 * Force update info
 */
data class ForceUpdateInfo(
    val title: String? = null,
    val des: String? = null,
    val packageName: String? = null,
    val ctaAction: String? = null
)
