package com.veltelix.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * The app's native-ad slot. It inflates a template layout (R.layout.view_native_ad_admob_medium
 * unless setAdmobTemplateType picks another) holding the SDK's NativeAdView (R.id.native_ad_view)
 * and the asset views, which the ad providers (AdMob, Ad Manager, house ads) fill. Declare it empty
 * in a screen's layout.
 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var headlineView: TextView? = null
        private set
    var bodyView: TextView? = null
        private set
    var callToActionView: TextView? = null
        private set
    /** Store name or advertiser; house ads put the app's description here. */
    var storeView: TextView? = null
        private set
    var starRatingView: RatingBar? = null
        private set
    var iconView: ImageView? = null
        private set
    var mediaView: MediaView? = null
        private set

    init {
        setAdmobTemplateType(R.layout.view_native_ad_admob_medium)
    }

    /** Replaces the content with the template [layout]; it must use this view's asset ids. */
    fun setAdmobTemplateType(@LayoutRes layout: Int) {
        removeAllViews()
        LayoutInflater.from(context).inflate(layout, this, true)
        headlineView = findViewById(R.id.ad_headline)
        bodyView = findViewById(R.id.ad_body)
        callToActionView = findViewById(R.id.ad_call_to_action)
        storeView = findViewById(R.id.ad_store)
        starRatingView = findViewById(R.id.ad_stars)
        iconView = findViewById(R.id.ad_app_icon)
        mediaView = findViewById(R.id.media_view)
    }

    /** True for an app-store ad: it names a store and no advertiser. */
    fun isStoreAd(nativeAd: NativeAd?): Boolean =
        nativeAd != null && !nativeAd.store.isNullOrEmpty() && nativeAd.advertiser.isNullOrEmpty()
}
