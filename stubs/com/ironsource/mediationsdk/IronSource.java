// Stand-in for the IronSource (LevelPlay) mediation SDK (com.ironsource.mediationsdk), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public final class IronSource {
    /** The SDK's error code for "no ads to show". */
    static final int NO_FILL = 509;

    private static LevelPlayInterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Nothing ever loads here, so no interstitial is ready. */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener != null) listener.onAdLoadFailed(new IronSourceError(NO_FILL, "No ads to show"));
        });
    }

    public static void showInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener != null) listener.onAdShowFailed(new IronSourceError(NO_FILL, "No ads to show"), null);
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
