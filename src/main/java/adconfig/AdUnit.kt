package adconfig

/**
 * One ad unit of an ad key, as listed in the ads config: the network that serves it ("admob",
 * "adx", "mintegral", "ironsource" or "veltelix", see ads.AdNetwork), its unit id (for "veltelix"
 * house ads, the package to promote), Mintegral's placement id, whether it is tried at all, the
 * banner size name ("banner", "medium_banner", "large_banner", "leaderboard"; empty for an adaptive
 * banner) and whether an interstitial shown for this key may come straight from the pool (ready).
 */
data class AdUnit(
    val network: String? = null,
    val unitId: String = "",
    val placementId: String? = null,
    val enabled: Boolean = false,
    val adSize: String? = null,
    val ready: Boolean = false,
)
