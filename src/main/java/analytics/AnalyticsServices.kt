package analytics

import android.content.Context
import app.marketing.ContextHolder

/**
 * Each tracker is created lazily on first access, then reused by this instance.
 */
class AnalyticsServices(val context: Context) {
    val firebaseTracker by lazy { FirebaseTracker(context) }
    val sdkTracker by lazy { SdkTrackerFactory() }
    val appsFlyerTracker by lazy { ContextHolder(context) }
    val appMetricaTracker by lazy { AppMetricaTrackerFactory() }
}

/** The event SDK's tracker handle; AnalyticsLogger only touches it. */
class SdkTrackerFactory

/** AppMetrica's tracker handle; AppMetrica itself is called statically. */
class AppMetricaTrackerFactory
