package app.metrics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that relays Application activity callbacks to every registered LifecycleListener.
 */
public final class ActivityLifecycleMonitor {

    // the static singleton instance
    public static ActivityLifecycleMonitor instance;
    // the list of lifecycle listeners for this monitor
    public final List<LifecycleListener> listeners = new ArrayList<>();
    // the activity callbacks currently registered for this monitor
    public Application.ActivityLifecycleCallbacks activityCallbacks;

    /**
     * Interface used to obtain lifecycle events from the {@link ActivityLifecycleMonitor}.
     */
    public interface LifecycleListener {
        void onActivityStarted(final Activity activity);
        void onActivityStopped(final Activity activity);
        void onActivityResumed(final Activity activity);
        void onActivityPaused();
    }

    /**
     * Gets the singleton {@link ActivityLifecycleMonitor} instance.
     *
     * @return The singleton {@link ActivityLifecycleMonitor} instance.
     */
    public static synchronized ActivityLifecycleMonitor getInstance() {
        // create the singleton instance if it does not exist
        if (instance == null) {
            instance = new ActivityLifecycleMonitor();
        }
        return instance;
    }

    /**
     * Registers lifecycle callbacks for top-level activities in order to report application
     * lifecycle events. If the specified context is null, or its application context is not an
     * application instance, lifecycle events will not be reported.
     *
     * @param context The {@link Context} instance.
     * @param startup The startup package {@link Cursor} instance, if one is available.
     */
    public final void registerCallbacks(final Context context, final Cursor startup) {

        // return if the activity callbacks have already been set
        if (activityCallbacks != null) {
            return;
        }

        // return unless the context is non-null
        if (context == null) {
            return;
        }

        // get the application context from the context
        Context applicationContext = context.getApplicationContext();

        // return unless the application context is an application
        if ((applicationContext instanceof Application) == false) {
            return;
        }

        // load the session metrics for this application
        if (context instanceof Application) {
            SessionMetrics metrics;
            synchronized (SessionMetrics.class) {
                if (SessionMetrics.instance == null) {
                    SessionMetrics.instance = new SessionMetrics();
                }
                metrics = SessionMetrics.instance;
            }

            // if the lifecycle listener is already set, the baseline values have already been loaded
            if (metrics.lifecycleListener == null) {

                // if there is a startup package, obtain the stored values
                if (startup != null) {
                    // moveToFirst is not checked, so the cursor must hold a row with three longs
                    // in this order: start nanos, heap used, system used. The cursor is closed
                    // here.
                    startup.moveToFirst();
                    metrics.startTime = startup.getLong(0);
                    metrics.baseHeapUsed = startup.getLong(1);
                    metrics.baseSystemUsed = startup.getLong(2);
                    startup.close();
                }

                // otherwise use the current values
                else {
                    Runtime runtime = Runtime.getRuntime();
                    ActivityManager.MemoryInfo info = MemoryInfoUtil.getMemoryInfo(applicationContext);
                    // Elapsed times then count from the moment SessionMetrics was loaded, not from
                    // this call.
                    metrics.startTime = SessionMetrics.startNanos;
                    metrics.baseHeapUsed = runtime.totalMemory() - runtime.freeMemory();
                    metrics.baseSystemUsed = info.totalMem - info.availMem;
                }

                // add the lifecycle listener to obtain the events for the activity
                metrics.lifecycleListener = new ActivityLifecycleTracker(metrics);
                ActivityLifecycleMonitor monitor = getInstance();
                LifecycleListener listener = metrics.lifecycleListener;
                synchronized (monitor.listeners) {
                    monitor.listeners.add(listener);
                }
            }
        }

        // obtain the startup instance for recording values
        StartupTracker tracker;
        // The StartupTracker is set up even when the baselines were skipped above.
        synchronized (StartupTracker.class) {
            if (StartupTracker.instance == null) {
                StartupTracker.instance = new StartupTracker();
            }
            tracker = StartupTracker.instance;
        }
        if (tracker.lifecycleListener == null) {
            tracker.startTime = System.nanoTime();
            tracker.lifecycleListener = new StartupActivityTracker(tracker);
            ActivityLifecycleMonitor monitor = getInstance();
            LifecycleListener listener = tracker.lifecycleListener;
            synchronized (monitor.listeners) {
                monitor.listeners.add(listener);
            }
        }

        // create the application activity callbacks
        activityCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public final void onActivityCreated(final Activity activity, final Bundle state) {}

                @Override
                public final void onActivityDestroyed(final Activity activity) {}

                @Override
                public final void onActivitySaveInstanceState(final Activity activity, final Bundle state) {}

                @Override
                public final void onActivityPaused(final Activity activity) {
                    activity.toString();
                    // The list must not change while this loop runs, because ArrayList iteration
                    // fails on concurrent modification. The tracker removes itself later, from a
                    // layout callback.
                    for (LifecycleListener listener : listeners) {
                        listener.onActivityPaused();
                    }
                }

                @Override
                public final void onActivityResumed(final Activity activity) {
                    activity.toString();
                    for (LifecycleListener listener : listeners) {
                        listener.onActivityResumed(activity);
                    }
                }

                @Override
                public final void onActivityStopped(final Activity activity) {
                    activity.toString();
                    for (LifecycleListener listener : listeners) {
                        listener.onActivityStopped(activity);
                    }
                }

                @Override
                public final void onActivityStarted(final Activity activity) {
                    activity.toString();
                    for (LifecycleListener listener : listeners) {
                        listener.onActivityStarted(activity);
                    }
                }
            };

        // register the application activity callbacks
        ((Application)applicationContext).registerActivityLifecycleCallbacks(activityCallbacks);
    }
}
