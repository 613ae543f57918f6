/*
 * Holds the latest version code, its new-feature text and a force flag.
 */
package app.update

data class UpdateAppInfo(
    val lastVersionCode: Int? = null,
    val newFeature: String? = null,
    val isForceUpdate: Boolean = false
)
