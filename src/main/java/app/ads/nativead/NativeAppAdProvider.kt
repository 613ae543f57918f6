/*
 * Loads a list of recommended apps from the remote config key "recommendations", picks one as the
 * native ad, and fills a NativeAdView with it. load has to run before populateView: load calls
 * loadRecommendations, which sets nativeApp as a side effect and stores the parsed list in apps,
 * then reports the outcome to the callback. populateView binds images through Glide and texts from
 * the chosen app, and sends clicks to openApp. openApp starts the app if it has a launch intent
 * and otherwise opens its store page, logging a different analytics event in each case.
 */
package app.ads.nativead

import analytics.AnalyticsLogger

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.veltelix.NativeApp
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pelrorio.scan.bluelinefiltertiktok.free.R

import app.config.FirebaseConfigSource
import app.config.FirebaseSourceFactory

import app.ads.api.NativeFactory
import app.ads.api.NativeLoadCallback

class NativeAppAdProvider(
            val targetPackage: String?,
            val preferTarget: Boolean
            ) : NativeFactory {

    /**
     * The chosen app. It is assigned only inside loadRecommendations, stays null until a load gets
     * that far, and is read by populateView.
     */
    private var nativeApp: NativeApp? = null
    private var apps: List<NativeApp>? = null

    override fun populateView(adView: NativeAdView) {

        // Both values must be non-null, so with a null targetPackage the view is hidden even when
        // an app was picked.
        if (targetPackage != null && nativeApp != null) {

            nativeApp?.also { app ->

                adView.iconView?.also { imageView ->
                    Glide.with(imageView).load(app.iconUrl).into(imageView)
                }

                adView.headlineView?.also { textView ->
                    textView.text = app.title
                }

                adView.bodyView?.also { textView ->
                    textView.text = app.description
                }

                adView.storeView?.also { textView ->
                    textView.text = app.description
                }

                adView.mediaView?.also { viewGroup ->
                    val url = app.coverUrl
                    // A new ImageView replaces whatever the media container held, so repeated
                    // populateView calls leave one cover image, not a stack.
                    val imageView = ImageView(adView.context)
                    Glide.with(imageView).load(url).into(imageView)

                    viewGroup.removeAllViews()
                    viewGroup.addView(imageView)
                }

                adView.callToActionView?.also { textView ->
                    textView.text = adView.context.getString(R.string.title_install)
                    textView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            openApp(adView, app)
                        }
                    })
                }

                adView.starRatingView?.also { ratingBar ->
                    ratingBar.rating = app.rate
                }

                // A click on the whole ad view and a click on the call-to-action both lead to the
                // same openApp call.
                adView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openApp(adView, app)
                    }
                })
            }

            adView.visibility = View.VISIBLE
        } else {
            adView.visibility = View.GONE
        }
    }

    @SuppressLint("CheckResult")
    override fun load(context: Context, callback: NativeLoadCallback?): NativeFactory {

        try {
            // Runs on the caller's thread. An exception from loading or picking is passed to
            // onLoadFailed and is not thrown.
            val result = loadRecommendations(context)
            // apps is assigned only when loading didn't throw, so after a failure it keeps the
            // value from any earlier load.
            apps = result

            callback?.onLoaded(this)
        } catch (e: Exception) {
            e.printStackTrace()

            callback?.onLoadFailed(e.message)
        }

        return this
    }

    private fun openApp(adView: NativeAdView, app: NativeApp) {
        // Installed here means the package manager returns a launch intent for the package.
        val success = isInstalled(adView.context, app.packageName)
        if (success) {

            AnalyticsLogger.logEvent(adView.context, "open_app_name_installed",
                    hashMapOf("param" to app.packageName))

            // Any exception from starting the activity shows a short toast instead of propagating.
            try {
                val launchIntent: Intent? = adView.context.packageManager.getLaunchIntentForPackage(app.packageName)
                adView.context.startActivity(launchIntent)
            } catch (ex: Exception) {
                Toast.makeText(adView.context, "Error", Toast.LENGTH_SHORT).show()
                ex.printStackTrace()
            }
        } else {

            val install = adView.context

            try {
                // If nothing can handle the market URI, the exception is only printed and the
                // store analytics event is still logged.
                val goToMarket = Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse("market://details?id=" + app.packageName))
                install.startActivity(goToMarket)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            AnalyticsLogger.logEvent(adView.context, "open_app_name_in_store",
                    hashMapOf("param" to app.packageName))

        }

    }

    /**
     * True when every app in the list has a launch intent, and also for an empty list, since 0
     * equals 0.
     */
    private fun allInstalled(context: Context, list: List<NativeApp>): Boolean {
        val installedApps = list.filter { app ->
            return@filter context.packageManager.getLaunchIntentForPackage(app.packageName) != null
        }

        return installedApps.size == list.size
    }

    /**
     * Any exception from the package manager is swallowed and counts as not installed.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean {
        var found = false

        try {
            if (context.packageManager.getLaunchIntentForPackage(packageName) != null) {
                found = true
            }
        } catch (e: Exception) {
        }

        return found
    }

    private fun loadRecommendations(context: Context): List<NativeApp> {

        // A new Lazy is built and read at once on each call, so the factory runs every time
        // loadRecommendations runs.
        val firebase: FirebaseConfigSource = lazy(FirebaseSourceFactory).value

        val adConfig = firebase.getString("recommendations")
        // An empty config returns before nativeApp is touched, so an app picked by an earlier load
        // stays in place.
        if (adConfig.isEmpty()) {
            return emptyList()
        }

        // Malformed JSON yields an empty list, which then ends in the random() failure described
        // below.
        val apps = try {
            Gson().fromJson<Array<NativeApp>>(adConfig,
                    Array<NativeApp>::class.java).toList()
        } catch (e: Exception) {
            emptyList<NativeApp>()
        }

        // When the target app has a launch intent, the first app in config order without one is
        // picked; for example, [A installed, B not, C not] picks B.
        if (isInstalled(context, targetPackage ?: "")) {
            nativeApp = apps.filter {
                !isInstalled(context, it.packageName)
            }.firstOrNull()
            // The method returns early only if such an app was found; otherwise it falls through
            // to the choice below, which may pick an installed app.
            if (nativeApp != null) return apps
        }

        // With preferTarget the app matching targetPackage wins, else a random one. Without it the
        // pick is always random. random() throws on an empty list, and load reports that through
        // onLoadFailed.
        nativeApp = if (preferTarget) {

            // prefer target
            if (allInstalled(context, apps)) {
                (apps.find {
                    it.packageName == targetPackage
                } ?: apps.random())

            } else {
                // select target app
                (apps.find { it.packageName == targetPackage } ?: apps.random())
            }

        } else {

            if (allInstalled(context, apps)) {
                apps.random()
            } else {
                apps.random()
            }
        }

        return apps
    }

}
