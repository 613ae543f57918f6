package settings

/**
 * The ad settings MainApplication sets once at start (`AdConfigHolder.config`). [debugLog] turns on
 * the ad managers' logging and makes them request the networks' test units instead of the configured
 * ones; [configKey], when given, is the AppsFlyer dev key.
 */
data class AdSettings(
    val admobAdMobId: String,
    val configUrl: String,
    val debugLog: Boolean,
    val testDeviceIds: List<String>,
    val configKey: String? = null,
)
