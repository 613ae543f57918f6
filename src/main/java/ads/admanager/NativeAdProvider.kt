/*
 * Loads an Ad Manager native ad and binds its assets into a custom NativeAdView layout. load
 * starts an AdLoader request and passes loaded ads to NativeAdLoadedListener. populateView reads
 * the nativeAd field and fills in the headline, call to action, store or advertiser, rating, icon,
 * body and media. It registers each view with the SDK NativeAdView found inside the layout.
 * nativeAd must be assigned before populateView runs, or populateView returns without touching the
 * view.
 */
package ads.admanager

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.veltelix.ads.NativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.ads.AdmobRequestBuilder
import callbacks.NativeAdLoadedListener
import app.ads.api.NativeFactory
import app.ads.api.NativeLoadCallback

class NativeAdProvider(val adUnitId: String?) : NativeFactory {

    /**
     * Public and mutable, so code outside this class can store the loaded ad here. populateView
     * does nothing while it is null.
     */
    var nativeAd: NativeAd? = null

    override fun populateView(view: NativeAdView) {
        // Any exception while binding, such as a missing view id that makes findViewById return
        // null, is caught and only printed, which can leave the view partly filled.
        try {
            if (adUnitId == null || nativeAd == null) {
                return
            }
            val store = nativeAd?.store
            val advertiser = nativeAd?.advertiser
            val headline = nativeAd?.headline
            val body = nativeAd?.body
            val cta = nativeAd?.callToAction
            val starRating = nativeAd?.starRating
            val icon = nativeAd?.icon
            // The layout must contain an SDK NativeAdView with id native_ad_view and a MediaView
            // with id media_view. Only views registered on adNativeAdView are linked to the ad.
            val adNativeAdView =
                view.findViewById<com.google.android.gms.ads.nativead.NativeAdView>(R.id.native_ad_view)
            val adMediaView = view.findViewById<MediaView>(R.id.media_view)
            adNativeAdView.setCallToActionView(view.callToActionView)
            adNativeAdView.setHeadlineView(view.headlineView)
            adNativeAdView.setMediaView(adMediaView)
            view.storeView?.visibility = View.VISIBLE
            // Secondary line shows the store or, failing that, the advertiser
            var secondaryText = ""
            if (view.isStoreAd(nativeAd)) {
                adNativeAdView.setStoreView(view.storeView)
                secondaryText = store ?: ""
            } else if (!TextUtils.isEmpty(advertiser)) {
                adNativeAdView.setAdvertiserView(view.storeView)
                secondaryText = advertiser ?: ""
            }

            view.headlineView?.text = headline
            view.callToActionView?.text = cta
            // A rating is shown only when it is above zero; null, 0.0 or a negative value keeps
            // the secondary text instead. For example, 4.5 hides storeView and shows 4.5 stars out
            // of 5, while 0.0 shows the store or advertiser text.
            if (starRating == null || !(starRating > 0.0)) {
                view.storeView?.text = secondaryText
                view.storeView?.visibility = View.VISIBLE
                view.starRatingView?.visibility = View.GONE
            } else {
                view.storeView?.visibility = View.GONE
                view.starRatingView?.visibility = View.VISIBLE
                view.starRatingView?.max = 5
                view.starRatingView?.rating = starRating.toFloat()
                // The rating view is registered only on this branch, so for an ad without a rating
                // it is never linked.
                view.starRatingView?.let { adNativeAdView.setStarRatingView(it) }
            }

            if (icon != null) {
                view.iconView?.visibility = View.VISIBLE
                view.iconView?.setImageDrawable(icon.drawable)
                adNativeAdView.setIconView(view.iconView)
            } else {
                view.iconView?.visibility = View.GONE
            }
            // bodyView is optional in the layout; without it the body text is dropped and no body
            // view is registered.
            if (view.bodyView != null) {
                view.bodyView!!.text = body
                adNativeAdView.setBodyView(view.bodyView)
            }
            // setNativeAd is called last, after every asset view has been registered on
            // adNativeAdView.
            nativeAd?.let { adNativeAdView.setNativeAd(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loaded ads are delivered through NativeAdLoadedListener, which gets this provider and the
     * callback. The AdListener only forwards failures.
     */
    override fun load(context: Context, callback: NativeLoadCallback?): NativeFactory {
        // A null ad unit id starts no request and calls neither callback method.
        adUnitId?.let {
            val loadBuilder = AdLoader.Builder(context, it)
                .forNativeAd(NativeAdLoadedListener(this, callback, context))
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        callback?.onLoadFailed(loadAdError.message)
                    }
                })
            val adLoader = loadBuilder
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            // Loading is asynchronous, so this method returns before any result arrives.
            adLoader.loadAd(AdmobRequestBuilder().build())
        }
        return this
    }

}
