/*
 * Runnables, each tied to one job by an integer id, used for startup and background work. run()
 * switches on the id. Two cases only read a static field of another class, and one restores a
 * saved app-events session from the default shared preferences. Another logs in-app purchases, one
 * starts the event tracker while its shared started flag is unset, and every other id runs the
 * deferred task queue. Failures in purchase-history lookup and in tracker start are reported to
 * CrashShield rather than propagated.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.graph.batch.SdkSettings;
import billing.InAppBillingHelper;
import billing.PurchaseLogger;
import crash.shield.CrashShield;
import intrinsics.KotlinIntrinsics;
import session.SessionInfo;
import session.SessionManager;
import session.SourceApplicationInfo;
import tasks.DeferredTasks;
import tracking.EventTracker;

import com.veltelix.gaming.module.ui.GamingLevelDetailFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared runnable whose work is chosen by the id given to the constructor.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Each shared instance fixes its id, and run() picks the work from it. Ids 0 to 6 each return
     * inside the switch. Any other id, such as 7 for RUN_DEFERRED_TASKS, falls through to
     * DeferredTasks.execute().
     */
    public static final BackgroundTask NO_OP = new BackgroundTask(0);
    public static final BackgroundTask INIT_LEVEL_DETAIL_FRAGMENT = new BackgroundTask(1);
    public static final BackgroundTask BILLING_RESTORE = new BackgroundTask(2);
    public static final BackgroundTask LOG_PURCHASES = new BackgroundTask(3);
    public static final BackgroundTask RESTORE_SESSION = new BackgroundTask(4);
    public static final BackgroundTask START_EVENT_TRACKER = new BackgroundTask(5);
    public static final BackgroundTask INIT_ALARM_RECEIVER = new BackgroundTask(6);
    public static final BackgroundTask RUN_DEFERRED_TASKS = new BackgroundTask(7);
    /**
     * Selects the branch in run() and never changes after construction.
     */
    public final int id;

    public BackgroundTask(int id) {
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                return;
            case 1: {
                // Reading the static field makes sure the fragment class is initialized.
                int level = GamingLevelDetailFragment.selectedLevel;
                return;
            }
            case 2: {
                com.facebook.appevents.b_2.a();
                return;
            }
            case 3: {
                Context context = SdkSettings.getApplicationContext();
                InAppBillingHelper billingHelper = InAppBillingHelper.INSTANCE;
                // Current purchases come first; the purchase history is consulted only when this
                // list is empty.
                ArrayList<String> purchases = InAppBillingHelper.getPurchases(context, PurchaseLogger.billingService);
                // Stays null if CrashShield has disabled InAppBillingHelper or if the history
                // lookup throws, and that null is then passed to logPurchases.
                ArrayList purchasesToLog = null;
                if (purchases.isEmpty()) {
                    // No current purchases: fall back to the in-app purchase history.
                    Object billingService = PurchaseLogger.billingService;
                    if (!CrashShield.isDisabled(InAppBillingHelper.class)) {
                        try {
                            ArrayList emptyHistory = new ArrayList<>();
                            if (billingService != null) {
                                // The history is queried only when a billing service object exists
                                // and both the service interface class and its getPurchaseHistory
                                // method can be found; otherwise an empty list is logged.
                                Class serviceClass = billingHelper.loadClass(context,
                                        "com.android.vending.billing.IInAppBillingService");
                                if (serviceClass != null
                                        && billingHelper.getMethod(serviceClass, "getPurchaseHistory") != null) {
                                    // History of the "inapp" type is fetched and passed through
                                    // filterPurchases before logging.
                                    purchasesToLog = billingHelper.filterPurchases(
                                            billingHelper.getPurchaseHistory(context, billingService, "inapp"));
                                } else {
                                    purchasesToLog = emptyHistory;
                                }
                            } else {
                                purchasesToLog = emptyHistory;
                            }
                        } catch (Throwable e) {
                            CrashShield.report(e, InAppBillingHelper.class);
                        }
                    }
                } else {
                    purchasesToLog = purchases;
                }
                PurchaseLogger.logPurchases(PurchaseLogger.INSTANCE, context, purchasesToLog, false);
                return;
            }
            case 4: {
                // Restores only when no session is held in memory, so an existing session is never
                // replaced here.
                if (SessionManager.currentSession == null) {
                    SharedPreferences preferences =
                            PreferenceManager.getDefaultSharedPreferences(SdkSettings.getApplicationContext());
                    long sessionStartTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L);
                    long sessionEndTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L);
                    String sessionId = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null);
                    SessionInfo sessionInfo = null;
                    // All three stored values must be present, with both times non-zero and the id
                    // non-null; otherwise currentSession is set to null again.
                    if (sessionStartTime != 0L && sessionEndTime != 0L && sessionId != null) {
                        sessionInfo = new SessionInfo(sessionStartTime, sessionEndTime, null, 4);
                        sessionInfo.interruptionCount =
                                preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0);
                        SharedPreferences sourcePreferences =
                                PreferenceManager.getDefaultSharedPreferences(SdkSettings.getApplicationContext());
                        SourceApplicationInfo sourceInfo = null;
                        // Source info is rebuilt only when the calling-package key exists;
                        // otherwise the restored session's source info is null.
                        if (sourcePreferences.contains(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            String callingPackage = sourcePreferences.getString(
                                    "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null);
                            boolean openedByApplink = sourcePreferences.getBoolean(
                                    "com.facebook.appevents.SourceApplicationInfo.openedByApplink", false);
                            sourceInfo = new SourceApplicationInfo(callingPackage, openedByApplink, null);
                        }
                        sessionInfo.sourceApplicationInfo = sourceInfo;
                        // Records the time of this restore, not any time from the saved session.
                        sessionInfo.restoredAt = System.currentTimeMillis();
                        // UUID.fromString throws IllegalArgumentException for a malformed stored
                        // id; nothing here catches it, so run() ends and currentSession stays
                        // null.
                        UUID uuid = UUID.fromString(sessionId);
                        KotlinIntrinsics.checkNotNullExpressionValue(uuid, "fromString(sessionIDStr)");
                        sessionInfo.sessionId = uuid;
                    }
                    SessionManager.currentSession = sessionInfo;
                }
                return;
            }
            case 5: {
                if (!CrashShield.isDisabled(EventTracker.class)) {
                    try {
                        // The tracker starts only while the shared flag reads false; setting the
                        // flag first makes later runs of this case skip the start.
                        AtomicBoolean started = EventTracker.started;
                        if (!started.get()) {
                            started.set(true);
                            EventTracker.INSTANCE.start();
                        }
                    } catch (Throwable e) {
                        CrashShield.report(e, EventTracker.class);
                    }
                }
                return;
            }
            case 6: {
                // Reading the static field makes sure the receiver class is initialized.
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
        }
        DeferredTasks.execute();
    }
}
