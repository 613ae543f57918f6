package app.dispatch;

import app.ads.AdmobNative;
import app.ads.api.NativeLoadCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.revenue.AdRevenueLogger;

/**
 * Shared callback object; the constructor used fixes {@code kind}, which selects the body each callback runs.
 */
public final class NativeAdCallbacks
    implements NativeAd.OnNativeAdLoadedListener,
               OnPaidEventListener {
    /**
     * Its runtime type depends on kind; each branch casts it to the type the matching constructor
     * took, so a mismatched pair fails with ClassCastException.
     */
    public final Object target;
    public final Object argument;

    /**
     * Which listener this is: 15 for onNativeAdLoaded (target the AdmobNative, argument its load
     * callback), 16 for onPaidEvent (target the loaded NativeAd, argument the AdmobNative).
     */
    public final int kind;

    public NativeAdCallbacks(AdmobNative target0, NativeLoadCallback argument0) {
        this.kind = 15;
        this.target = target0;
        this.argument = argument0;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nAds) {
        AdmobNative target0 = (AdmobNative) this.target;
        NativeLoadCallback argument0 = (NativeLoadCallback) this.argument;
        // Stored before the callback runs, so the callback can read the loaded ad from target0.
        target0.setNativeAd(nAds);
        // The load callback may be null; the ad is stored either way.
        if (argument0 != null) {
            argument0.onLoaded(target0);
        }
    }

    public NativeAdCallbacks(NativeAd target0, AdmobNative argument0) {
        this.kind = 16;
        this.target = target0;
        this.argument = argument0;
    }

    @Override
    public void onPaidEvent(AdValue it) {
        NativeAd target0 = (NativeAd) this.target;
        AdmobNative argument0 = (AdmobNative) this.argument;
        // Logging failures are printed and not passed on to the ads SDK that made the call.
        try {
            AdRevenueLogger.trackNativeRevenue(target0, argument0.getAdUnitId(), it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
