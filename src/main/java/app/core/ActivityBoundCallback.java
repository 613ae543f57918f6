package app.core;

import android.app.Activity;

/**
 * Runs a callback on the UI thread of the activity it was made for (DispatchTask kind 11).
 */
public final class ActivityBoundCallback implements Runnable {
    public final Runnable target;

    public final Activity argument;

    public ActivityBoundCallback(Runnable target, Activity argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        final Runnable runnable = target;

        final Activity activity = argument;

        // Nothing is posted when there is no runnable or the activity is already finishing.
        if (runnable != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }
}
