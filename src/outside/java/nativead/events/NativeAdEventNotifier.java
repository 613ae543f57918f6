/*
 * Runnable that delivers one native-ad event, either a click or an impression, to the listener
 * held by the given ad, passing along the ad and its AdInfo. The event type chooses which callback
 * runs, and all three fields are fixed at construction so the task can be run later.
 */
package nativead.events;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import runtime.KotlinIntrinsics;

public final class NativeAdEventNotifier implements Runnable {

    // 0 notifies a click, any other value an impression
    public final int eventType;

    public final LevelPlayNativeAd nativeAd;

    public final AdInfo adInfo;

    public NativeAdEventNotifier(LevelPlayNativeAd levelPlayNativeAd,
                                 AdInfo adInfo, int eventType) {
        this.eventType = eventType;
        this.nativeAd = levelPlayNativeAd;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        // Only 0 is matched here; any other eventType, such as 1 or -5, falls to the impression
        // branch.
        switch (this.eventType) {
            case 0:
                {
                    LevelPlayNativeAd nativeAd = this.nativeAd;
                    AdInfo adInfo = this.adInfo;
                    KotlinIntrinsics.checkNotNullParameter(nativeAd, "this$0");
                    LevelPlayNativeAdListener listener = nativeAd.c;
                    // The listener is read when the task runs, not when it is built, so a listener
                    // set or cleared in between takes effect; when it is null the event is
                    // dropped.
                    if (listener != null) {
                        listener.onAdClicked(nativeAd, adInfo);
                    }
                    return;
                }
            default:
                {
                    LevelPlayNativeAd nativeAd = this.nativeAd;
                    AdInfo adInfo = this.adInfo;
                    KotlinIntrinsics.checkNotNullParameter(nativeAd, "this$0");
                    LevelPlayNativeAdListener listener = nativeAd.c;
                    if (listener != null) {
                        listener.onAdImpression(nativeAd, adInfo);
                    }
                    return;
                }
        }
    }
}
