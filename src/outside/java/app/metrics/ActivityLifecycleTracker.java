package app.metrics;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.util.Objects;

/**
 * Listener added by ActivityLifecycleMonitor.registerCallbacks. It records the layout and resume
 * timings into metrics, measured against the baselines loaded there.
 */
public final class ActivityLifecycleTracker implements ActivityLifecycleMonitor.LifecycleListener {

    /**
     * The {@link SessionMetrics} instance for this class.
     */
    public final SessionMetrics metrics;

    /**
     * Constructs an instance of this class.
     *
     * @param sessionMetrics The {@link SessionMetrics} instance for this class.
     */
    public ActivityLifecycleTracker(final SessionMetrics sessionMetrics) {
        metrics = sessionMetrics;
    }

    // we use the global layout listener to record the layout time
    @Override
    public final void onActivityStarted(final Activity activity) {
        // Each started activity gets a one-shot listener on its window, so the first completed
        // layout pass marks the layout time.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public final void onGlobalLayout() {

                    // remove the global layout listener to prevent it from being called more than once
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    activity.getApplication();

                    // remove the lifecycle listener from the activity lifecycle monitor
                    if (metrics.lifecycleListener != null) {
                        // Taking this tracker out of the monitor stops further activities from
                        // adding layout listeners. Removal uses the same lock as registration.
                        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitor.getInstance();
                        ActivityLifecycleMonitor.LifecycleListener listener = metrics.lifecycleListener;
                        synchronized (monitor.listeners) {
                            monitor.listeners.remove(listener);
                        }
                        metrics.lifecycleListener = null;
                    }

                    // record elapsed time and memory
                    SessionMetrics.recordTiming(metrics, activity, "onGlobalLayout", "fl.layout.time",
                                 "fl.layout.runtime.memory", "fl.layout.system.memory");

                    Objects.requireNonNull(metrics);
                    Objects.requireNonNull(metrics);
                }
            }
        );
    }

    // we use the onActivityResumed callback to record the resume time
    @Override
    public final void onActivityResumed(final Activity activity) {
        // Every resume overwrites the previous resume values in metrics.params. This stops once
        // onGlobalLayout has removed this tracker from the monitor.
        SessionMetrics.recordTiming(metrics, activity, "onActivityResumed", "fl.resume.time",
                     "fl.resume.runtime.memory", "fl.resume.system.memory");
    }

    // we do not use these callbacks
    @Override
    public final void onActivityPaused() {}
    @Override
    public final void onActivityStopped(final Activity activity) {}
}
