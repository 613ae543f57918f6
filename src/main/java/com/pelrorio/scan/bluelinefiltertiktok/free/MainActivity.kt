/*
 * Hosts the main navigation graph and applies the saved language to the activity context. On first
 * use it warms Glide's disk cache with every level thumbnail, and it logs a click event when
 * started from a notification that carries a time. The ads manager singleton is created lazily by
 * pause or resume, whichever runs first, and both lifecycle points are forwarded to IronSource.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import android.content.Context
import android.os.Bundle
import analytics.AnalyticsLogger
import ads.AdManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.veltelix.gaming.module.data.model.GameLevel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ironsource.mediationsdk.IronSource
import app.gaming.ui.ImageLoader
import gaming.CachePreferences
import host.GamingNavigationHost
import gaming.LevelCacheListener
import androidx.appcompat.app.AppCompatActivity
import locale.LocaleWrapper
import org.koin.android.ext.android.inject
import storage.PreferenceStore

class MainActivity : AppCompatActivity(),
    GamingNavigationHost {
    private val prefsLazy = inject<CachePreferences>()
    override val navController: NavController
        get() = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)

    override fun attachBaseContext(newBase: Context) {
        // The locale must be applied to the base context before super, so that resources and
        // configuration resolve in the stored language.
        val wrappedContext = LocaleWrapper.wrap(newBase, PreferenceStore(newBase).getLanguage())
        super.attachBaseContext(wrappedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        val prefs by prefsLazy
        val imageLoader: ImageLoader by inject()
        val imageHost = imageLoader.getImageUrl()
        // Preloading happens only while this flag is false. Each level's URL is the image host
        // followed by its thumb path, and it is fetched into the disk cache without being
        // displayed.
        if (!prefs.preferences.getBoolean("pref_has_cache_level", false)) {
            GameLevel.values().forEach {
                val url = "$imageHost${it.thumb}"
                Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(LevelCacheListener(prefs))
                    .preload()
            }
        }
        // A missing extra and the -1 default both end up null, so no event is logged; an extra of
        // 8 becomes the string "8".
        val notificationTime = intent?.extras?.getInt("notification_time", -1)
            .takeIf { it != -1 }
            ?.toString()

        notificationTime?.let {
            AnalyticsLogger
                .logEvent(
                    context = this,
                    eventName = "on_notification_click",
                    params = mapOf(
                        "notification_time" to it,
                    )
                )
        }
    }

    override fun onPause() {
        super.onPause()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        IronSource.onResume(this)
    }
}
