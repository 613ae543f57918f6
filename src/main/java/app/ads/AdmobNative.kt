/*
 * Loads an AdMob native ad and fills an app NativeAdView with its assets. load builds an AdLoader
 * that uses NativeAdCallbacks as its native-ad handler and NativeAdListener as its listener, with
 * portrait media. populateView then reads nativeAd, so it does nothing until that field holds an
 * ad. Each text, image and rating view is both filled and registered on the SDK view inside the
 * layout, setNativeAd is called last, and any exception while filling is caught and printed.
 */
package app.ads

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.ads.api.NativeFactory
import app.ads.api.NativeLoadCallback
import app.dispatch.NativeAdCallbacks
import com.veltelix.ads.NativeAdView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class AdmobNative(
    val adUnitId: String?
) : NativeFactory {

    var nativeAd: NativeAd? = null

    /**
     * With no unit id nothing is requested and the callback is not called.
     */
    override fun load(context: Context, callback: NativeLoadCallback?): NativeFactory {
        if (adUnitId == null) {
            return this
        }

        val builder = AdLoader.Builder(context, adUnitId)
        builder.forNativeAd(NativeAdCallbacks(this, callback))
            .withAdListener(NativeAdListener(callback, this))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                    .build()
            )
            .build()
            .loadAd(AdmobRequestBuilder().build())
        return this
    }

    override fun populateView(view: NativeAdView) {
        try {
            if (adUnitId == null) {
                return
            }

            if (nativeAd == null) {
                return
            }
            var store: String? = nativeAd?.store
            val advertiser = nativeAd?.advertiser
            val headline = nativeAd?.headline
            val body = nativeAd?.body
            val cta = nativeAd?.callToAction
            val starRating = nativeAd?.starRating
            val icon = nativeAd?.icon
            val extras = nativeAd?.extras

            // The SDK's NativeAdView must exist in the layout under native_ad_view; otherwise the
            // non-null assignment throws and the catch below swallows it.
            val adView: com.google.android.gms.ads.nativead.NativeAdView =
                view.findViewById(R.id.native_ad_view)
            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            val mediaView: MediaView? = view.findViewById(R.id.media_view)

            // Register the view used for each individual asset.
            adView.callToActionView = view.callToActionView
            adView.headlineView = view.headlineView
            adView.mediaView = mediaView
            view.storeView?.visibility = View.VISIBLE
            // The secondary text view shows the store name for store ads, otherwise the advertiser
            // (registered as the advertiser view), and otherwise no asset is registered for it.
            if (view.isStoreAd(nativeAd)) {
                adView.storeView = view.storeView
            } else if (!TextUtils.isEmpty(advertiser)) {
                adView.advertiserView = view.storeView
                store = advertiser
            } else {
                store = ""
            }

            view.headlineView?.text = headline
            view.callToActionView?.text = cta

            //  Set the secondary view to be the star rating if available.
            if (starRating != null && starRating > 0.0) {
                view.storeView?.visibility = View.GONE
                view.starRatingView?.visibility = View.VISIBLE
                view.starRatingView?.max = 5
                view.starRatingView?.rating = starRating.toFloat()
                view.starRatingView?.let { adView.starRatingView = it }
            } else {
                view.storeView?.text = store
                view.storeView?.visibility = View.VISIBLE
                view.starRatingView?.visibility = View.GONE
            }

            if (icon != null) {
                view.iconView?.visibility = View.VISIBLE
                view.iconView?.setImageDrawable(icon.drawable)
                adView.iconView = view.iconView
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                view.iconView?.visibility = View.INVISIBLE
            }

            view.bodyView?.let {
                it.text = body
                adView.bodyView = it
            }

            // This is set after all asset views are registered, so the SDK binds the ad to them.
            nativeAd?.let {
                adView.setNativeAd(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
