package adconfig

/**
 * The ads config, read from the Remote Config string `ads_config_v34` (JSON, see AdConfigFetchTask):
 * for each ad key (placement, e.g. "full_splash", "native_exit") the units to try, in order, and
 * the minimum number of seconds between two interstitials (30 when absent). Example:
 * `{"intervalSeconds":30,"units":{"full_camera":[{"network":"admob","unitId":"ca-app-pub-…","enabled":true}]}}`
 */
data class AdConfig(
    val units: Map<String, List<AdUnit>>? = null,
    val intervalSeconds: Int? = null,
)
