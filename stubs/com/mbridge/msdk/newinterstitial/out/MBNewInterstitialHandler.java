// Stand-in for the Mintegral new-interstitial SDK (com.mbridge.msdk), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;

/** One interstitial unit; a load finds no campaign and reports the resource failure, a show has nothing to show. */
public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onResourceLoadFail(ids, "no ads available");
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onShowFail(ids, "no ads available");
        });
    }
}
