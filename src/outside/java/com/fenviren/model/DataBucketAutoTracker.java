/*
 * Tracks app focus and sessions through Android activity callbacks and the process-wide
 * uncaught-exception handler, and passes the resulting events to FenvirenEventTracker. One
 * shared instance is set up by initialize, which finds the Application from any Context and runs
 * registration on the main thread. That setup starts a fresh session, may send first-open and
 * app_focus_start, and installs the crash handler. After that, each activity resume starts or
 * resumes a session and sends app_focus_start. Each pause sends app_focus_end while
 * isListenerRegistered is false, and an uncaught crash sends app_focus_end with the crash reason
 * before the previous handler runs.
 */
package com.fenviren.model;

import Qg.b_2;
import Qg.d_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenviren.FenvirenEventTracker;

import java.util.HashMap;

/**
 * DataBucketAutoTracker
 * <p>
 * Automatically tracks:
 *  - app_focus_start  : when the app becomes visible
 *  - app_focus_end    : when the app goes to background or is closed
 *  - App crashes
 *  - Session creation
 * <p>
 * Attempts to register ProcessLifecycleOwner, but works
 * even if androidx.lifecycle is unavailable (fallback mode).
 */
public class DataBucketAutoTracker implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private static final b_2 log = d_2.b(DataBucketAutoTracker.class);

    /**
     * Created lazily by getInstance and shared by every caller, so all registrations and the crash
     * handler refer to this one object.
     */
    private static DataBucketAutoTracker instance;
    /**
     * The default handler that was installed before crashHandler. setupCrashHandler captures it
     * and handleUncaughtCrash hands the crash on to it; it stays null if no handler was set.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    // Single handler instance so repeated initialization does not chain the tracker to itself
    private final Thread.UncaughtExceptionHandler crashHandler = (thread, e) -> handleUncaughtCrash(thread, e);

    private boolean hasWindowFocus = true;
    /**
     * Checked in onActivityPaused: while it is false, every activity pause emits app_focus_end.
     */
    private boolean isListenerRegistered = false;

    private DataBucketAutoTracker() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still get the same
     * instance.
     */
    public static synchronized DataBucketAutoTracker getInstance() {
        if (instance == null) {
            instance = new DataBucketAutoTracker();
        }
        return instance;
    }

    // ==================== INITIALIZATION ====================

    /**
     * Initialize the AutoTracker.
     * May be called from any thread; will be dispatched to the main thread if needed.
     */
    public void initialize(@NonNull Context context) {
       try {
            log.q(context.getClass().getSimpleName(), "Initializing DataBucketAutoTracker (context: {})");

            // The lambda captures only the resolved Application, never the caller's Context; a
            // null result leads to fallback mode in initializeLifecycle.
            Application application = resolveApplication(context);
            Runnable initializeTask = () -> initializeLifecycle(application);

            try {
                // Lifecycle registration has to happen on the main thread, so it runs inline there
                // and is posted from any other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    initializeTask.run();
                } else {
                    log.v("initialize() called from background thread → switching to main thread...");
                    // The posted task runs later, so initialize returns before registration
                    // happens. Errors inside the task are caught by initializeLifecycle itself,
                    // not by the surrounding catch blocks.
                    new Handler(Looper.getMainLooper()).post(initializeTask);
                }
            } catch (Throwable t) {
                log.t("Failed to register lifecycle ({}): {}", t.getClass().getName(), t.getMessage());
            }

        } catch (Throwable t) {
            log.t("CRITICAL: Error in initialize ({}): {}", t.getClass().getName(), t.getMessage());
        }
    }

    // ==================== CORE LIFECYCLE SETUP ====================

    private void initializeLifecycle(Application application) {
        try {
            if (application != null) {
                try {
                    // Both registrations share one try block, so if addObserver throws, the
                    // activity callbacks are not registered either and no focus events follow.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
                    // Dropped first, so a second initialize does not register the callbacks twice.
                    application.unregisterActivityLifecycleCallbacks(this);
                    application.registerActivityLifecycleCallbacks(this);
                    log.info("AutoTracker registered successfully (ProcessLifecycleOwner + ActivityLifecycleCallbacks).");
                } catch (Throwable t) {
                    log.t("Failed to register lifecycle callbacks ({}): {}", t.getClass().getName(), t.getMessage());
                    // Fallback – do nothing more
                }
            } else {
                log.v("Could not resolve Application. Auto-tracking will work in fallback mode.");
            }

            // Starts a new session unconditionally, even if one is already active, so every
            // initialization begins a fresh session.
            try {
                Event.SessionHelper.startSession();
                log.info("Started new session after reinitialization.");

                // First-open and app_focus_start are sent only if startSession actually left an
                // active session.
                if (Event.SessionHelper.hasActiveSession()) {
                    Event.AutoEvent.checkAndSendFirstOpen();
                    sendAppFocusStartEvent();
                    log.info("app_focus_start sent via initialization.");
                }

            } catch (Throwable t) {
                log.t("Failed to restart session during initialization ({}): {}", t.getClass().getName(), t.getMessage());
            }

            // Runs even in fallback mode and even if the session step failed, so crash reporting
            // does not depend on lifecycle registration.
            setupCrashHandler();
            log.info("DataBucketAutoTracker initialization complete.");

        } catch (Throwable t) {
            log.t("Error in registerLifecycle ({}): {}", t.getClass().getName(), t.getMessage());
        }
    }

    // ==================== COMMON HANDLING METHODS ====================


    private void handleUncaughtCrash(Thread thread, Throwable e) {
        // onCrash already catches its own errors; this outer catch is a second guard so that
        // delegation below always gets reached.
        try {
            onCrash();
        } catch (Throwable t) {
            log.k("Crash handler failed ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }

        // Passes the crash on so that the previously installed handler still does its normal
        // handling; if no handler existed before, nothing is delegated.
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, e);
        }
    }

    private void onCrash() {
        try {
            log.h("App crashed — sending app_focus_end...");
            onAppLostFocus(AppFocusEndReason.CRASH);
        } catch (Throwable t) {
            log.k("Failed to handle crash ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    private Application resolveApplication(Context context) {
        if (context == null) return null;

        try {
            // Resolution tries three sources in order: the Context itself, its application
            // context, then the current ActivityThread. It returns the first one that is an
            // Application.
            if (context instanceof Application) {
                return (Application) context;
            }

            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return (Application) appContext;
            }

            try {
                // Reflection reaches the framework ActivityThread when neither Context path yields
                // an Application; any failure here falls through to return null.
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Object thread = activityThreadClass
                        .getMethod("currentActivityThread")
                        .invoke(null);
                Object app = activityThreadClass
                        .getMethod("getApplication")
                        .invoke(thread);
                if (app instanceof Application) {
                    log.info("Resolved Application via ActivityThread fallback.");
                    return (Application) app;
                }
            } catch (Exception e) {
                log.debug("Could not resolve Application via ActivityThread");
            }

            return null;

        } catch (Throwable t) {
            log.t("Error in resolveApplication ({}): {}", t.getClass().getName(), t.getMessage());
            return null;
        }
    }

    private void sendAppFocusEndEvent(String reason) {
        try {
            Event event = new Event("app_focus_end");
            HashMap<String, Object> params = new HashMap<>();
            // Tags the event with whatever session id is current when it is sent; for a crash,
            // that is the session that was active at the time.
            params.put("session_id", Event.SessionHelper.getCurrentSessionId());
            // Receives the enum's string form, for example "AppFocusEndReason.crash" for CRASH.
            params.put("app_focus_end_reason", reason);
            event.addEventParams(params);

            FenvirenEventTracker.addEvent(event);
            log.info("app_focus_end event sent successfully");

        } catch (Throwable t) {
            log.k("Failed to send app_focus_end event ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    private void sendAppFocusStartEvent() {
        try {
            Event event = new Event("app_focus_start");
            HashMap<String, Object> params = new HashMap<>();
            params.put("session_id", Event.SessionHelper.getCurrentSessionId());
            event.addEventParams(params);

            FenvirenEventTracker.addEvent(event);
            log.info("app_focus_start event sent successfully");

        } catch (Throwable t) {
            log.k("Failed to send app_focus_start event ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    private void setupCrashHandler() {
        try {
            Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The comparison is by identity with the single crashHandler instance. Repeated setup
            // therefore leaves the saved previous handler untouched instead of overwriting it with
            // ours, which would make the tracker call itself.
            if (currentHandler != crashHandler) {
                defaultExceptionHandler = currentHandler;
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            }

        } catch (Throwable t) {
            log.k("Failed to setup crash handler ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    private void startOrResumeSession() {
        try {
            log.info("Starting or resuming session...");

            // Three outcomes: no active session starts one, an expired session is replaced, and a
            // live session is kept as is.
            if (!Event.SessionHelper.hasActiveSession()) {
                Event.SessionHelper.startSession();
                log.info("Started new session");
            } else {
                long currentTime = System.currentTimeMillis();
                // Expiry is judged against the current wall-clock time in milliseconds, using the
                // rule inside SessionHelper.
                if (Event.SessionHelper.isSessionExpired(currentTime)) {
                    Event.SessionHelper.startSession();
                    log.info("Session expired → restarted");
                } else {
                    log.info("Resumed existing session");
                }
            }

        } catch (Throwable t) {
            log.k("Failed to start or resume session ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    // ==================== ACTIVITY LIFECYCLE ====================

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            startOrResumeSession();
            // app_focus_start is sent only when a session exists after the start-or-resume step.
            // Moving from activity A to B thus produces A's pause app_focus_end followed by B's
            // resume app_focus_start.
            if (Event.SessionHelper.hasActiveSession()) {
                sendAppFocusStartEvent();
                log.info("app_focus_start sent via onActivityResumed");
            }
        } catch (Throwable t) {
            log.k("Error in onActivityResumed ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            // Pause is where APP_LOST_FOCUS is reported, so it fires on every activity transition
            // as well as on going to the background.
            if (!isListenerRegistered) {
                onAppLostFocus(AppFocusEndReason.APP_LOST_FOCUS);
                log.info("app_focus_end via onActivityPaused");
            }
        } catch (Throwable t) {
            log.k("Error in onActivityPaused ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}

    // ==================== PROCESS LIFECYCLE ====================

    public void onAppLostFocus(AppFocusEndReason reason) {
        try {
            log.q(reason,"app_focus_end — reason: {}");
            // toString is overridden on the enum, so the parameter carries the value string, for
            // example "AppFocusEndReason.appLostFocus", rather than the constant name.
            sendAppFocusEndEvent(reason.toString());

        } catch (Throwable t) {
            log.k("Failed to handle app lost focus ({}): {}", t.getClass().getName(), t.getMessage(),t);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }

    /**
     * Each constant carries the exact string that is sent as the app_focus_end_reason event
     * parameter.
     */
    public enum AppFocusEndReason {
        NONE("AppFocusEndReason.none"),
        APP_LOST_FOCUS("AppFocusEndReason.appLostFocus"),
        APP_QUITTING("AppFocusEndReason.appQuitting"),
        CRASH("AppFocusEndReason.crash"),                 // App crashed.
        UNKNOWN("AppFocusEndReason.unknown");

        private final String value;

        AppFocusEndReason(String value) {
            this.value = value;
        }

        /**
         * Returns the stored value instead of the constant name, so CRASH prints as
         * "AppFocusEndReason.crash".
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
