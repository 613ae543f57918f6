package launch;

import android.app.Activity;

import ads.AdManager;

/**
 * Ends the splash after its interstitial, or after the splash timeout: the flow goes on unless
 * the activity is finishing.
 */
public final class SplashResultHandler implements Runnable {
    private final Activity activity;
    private final Runnable callback;

    public SplashResultHandler(long startTime, Activity activity, AdManager adManager, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            callback.run();
        }
    }
}
