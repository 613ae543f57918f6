package app.core;

import android.app.Activity;

/**
 * Runs a callback on the UI thread of the activity it was made for.
 */
public final class ActivityBoundCallback implements Runnable {
    public final Runnable action;

    public final Activity activity;

    public ActivityBoundCallback(Runnable action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        final Runnable runnable = action;

        // Nothing is posted when there is no runnable or the activity is already finishing.
        if (runnable != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }
}
