package app.ads.api

import android.content.Context
import com.veltelix.ads.NativeAdView

/** One network's native ad: load it, then bind the loaded ad into a NativeAdView. */
interface NativeFactory {
    fun load(context: Context, callback: NativeLoadCallback?): NativeFactory

    fun populateView(view: NativeAdView)
}
