/*
 * Sends one named event to the event SDK, Firebase Analytics, AppsFlyer and AppMetrica, in that
 * order. Each call builds a fresh AnalyticsServices, so every tracker is created lazily when it is
 * first touched.
 */
package analytics

import android.content.Context
import android.os.Bundle

import app.marketing.AppsFlyerRequestCallback

import com.appsflyer.AppsFlyerLib

import eventsdk.EventLog
import eventsdk.Maxhub

import io.appmetrica.analytics.AppMetrica

import sdkconfig.SdkConfig


object AnalyticsLogger {
    fun logEvent(context: Context, eventName: String, params: Map<String, String?>?) {
        val services = AnalyticsServices(context)
        services.sdkTracker
        // Null params become an empty map here and for AppsFlyer, and an empty Bundle for
        // Firebase, but AppMetrica receives null.
        val remoteParameters = params ?: emptyMap()

        // The event SDK is skipped when SdkConfig disables it, while the other three always fire.
        if (SdkConfig.isEnableLogEventSdk()) {
            Maxhub.getInstance().logEvent(eventName, EventLog.Type.CUSTOM, remoteParameters, false, false, null)
        }

        val tracker = services.firebaseTracker
        val bundle = Bundle()
        params?.let {
            for (item in it.entries) {
                bundle.putString(item.key, item.value)
            }
        }
        tracker.analytics.logEvent(eventName, bundle)

        val appsFlyerTracker = services.appsFlyerTracker
        val appsFlyerParam = params ?: hashMapOf<String, String?>()
        AppsFlyerLib.getInstance()
            .logEvent(appsFlyerTracker.context, eventName, appsFlyerParam, AppsFlyerRequestCallback())

        val appMetricaTracker = services.appMetricaTracker
        AppMetrica.reportEvent(eventName, params?.let { HashMap<String, Any?>(it) })
    }

}
