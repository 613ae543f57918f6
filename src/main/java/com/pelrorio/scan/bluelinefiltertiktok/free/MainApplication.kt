/*
 * Sets up process-wide services when the application starts: AppMetrica analytics, ad
 * configuration and Google Mobile Ads, open-app ad managers, AppsFlyer attribution and ad revenue,
 * the Koin dependency graph, a default notification channel and ThreeTen time-zone data. The
 * AdSettings stored in AdConfigHolder drives the ads block, whose values are read through the
 * labelled receiver. Koin is started here, before any activity runs, so activities can resolve
 * injected dependencies.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import admob.MobileAdsInitListener
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.webkit.WebView
import ads.AdConfigHolder
import ads.AdsInitializer
import androidx.core.content.ContextCompat
import app.bridge.appModule
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.veltelix.ads.AdmobOpenAppManager
import com.veltelix.ads.AdxOpenAppManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.jakewharton.threetenabp.AndroidThreeTen
import core.coreModule
import gaming.gamingModule
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import app.marketing.ConversionLogger
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import iap.premium.premiumModule
import settings.AdSettings

class MainApplication : Application() {
    companion object{
        /**
         * Passed to the ads SDK as test device ids through AdSettings.
         */
        val placementIds = listOf("b6e04180-5707-4261-b9a4-1fe226565bde", "b5761464-b350-4ca7-b1fd-89aecca638de")
    }
    override fun onCreate() {
        super.onCreate()
        val config = AppMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build()
        AppMetrica.activate(applicationContext, config)

        val admobAdMobId = "YOUR_APP_ID"
        val configUrl = "application_info.JSON"
        AdConfigHolder.config = AdSettings(admobAdMobId = admobAdMobId, configUrl = configUrl, debugLog = false, testDeviceIds = placementIds)
        // The config@ label lets nested apply blocks, where this becomes the AppsFlyer instance,
        // still reach debugLog on the settings.
        AdConfigHolder.config?.apply config@{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName: String? = run {
                    try {
                        val activityManager: ActivityManager =
                            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // The current process is matched by pid. If none matches or the lookup
                        // throws, the name is null and no suffix is set.
                        for (processInfo: ActivityManager.RunningAppProcessInfo in activityManager.runningAppProcesses) {
                            if (processInfo.pid == android.os.Process.myPid()) {
                                return@run processInfo.processName
                            }
                        }
                        null
                    } catch (e: Exception) {
                        null
                    }
                }

                // Secondary processes need their own WebView data directory
                if (null != processName && packageName != processName) {
                    // The suffix has to be set before WebView is first used in this process, which
                    // is why this runs ahead of ads SDK initialization.
                    WebView.setDataDirectorySuffix(processName)
                }
            }
            MobileAds.initialize(this@MainApplication, MobileAdsInitListener(null))
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build()
            )

            AdmobOpenAppManager.instance = AdmobOpenAppManager(this@MainApplication)
            AdxOpenAppManager.instance = AdxOpenAppManager(this@MainApplication)
            AdsInitializer.instance = AdsInitializer(this@MainApplication)
            // This AppsFlyer start happens only when the settings carry a configKey; otherwise the
            // block is skipped.
            this.configKey?.also {
                AppsFlyerLib.getInstance().apply {
                    init(it, ConversionLogger(this@config.debugLog),this@MainApplication)
                    start(this@MainApplication)
                    setDebugLog(this@config.debugLog)
                }
            }
            AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(this@MainApplication).build())
        }
        AppsFlyerLib.getInstance().apply {
            init("YOUR_APPSFLYER_DEV_KEY", ConversionLogger(false), this@MainApplication)
            start(this@MainApplication)
            setDebugLog(false)
        }
        // Modules are registered in this order, and MainActivity's inject calls rely on this graph
        // being started.
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@MainApplication)
            modules(coreModule)
            modules(premiumModule)
            modules(gamingModule)
            modules(appModule)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java)
            // The channel is created only on API 26 and above, where channels are required, and
            // only when no channel with id common exists yet.
            if (notificationManager?.getNotificationChannel("common") == null) {
                val channel = NotificationChannel("common", "Common", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager?.createNotificationChannel(channel)
            }
        }
        // Loads the time-zone data that the ThreeTen backport needs before its date and time types
        // are used.
        AndroidThreeTen.init(this@MainApplication)
    }


}
