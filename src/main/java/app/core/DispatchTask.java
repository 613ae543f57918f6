/*
 * Runs one of two deferred jobs, picked by the constructor used. Kind 12 does startup work for an
 * activity: it reads remote config through the Firebase source, stores the access token, stores
 * and schedules the notification config, and turns the ad gate off for premium accounts. It then
 * either shows a full splash bounded by a timeout or loads an app-open ad; the caller's Runnable
 * is reached through the splash result handler or the open-app callbacks. Kind 13 hands a selected
 * index to a fragment.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;

import adconfig.AdConfigManager;

import ads.AdManager;
import ads.AdsInitializer;

import app.ads.splash.AdDisplayKt;
import app.ads.splash.AdLoadCallback;
import app.ads.splash.AdShowCallback;
import app.ads.splash.TimeoutRunnable;
import app.config.FirebaseConfigSource;
import app.config.FirebaseSourceFactory;

import com.veltelix.ads.AdmobOpenAppManager;
import com.veltelix.ads.AdxOpenAppManager;
import com.google.gson.Gson;
import com.pelrorio.scan.bluelinefiltertiktok.free.notification.DailyWorker;
import com.pelrorio.scan.bluelinefiltertiktok.free.notification.NotificationConfig;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingPreviewFragment;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

import launch.SplashResultHandler;

import org.koin.java.KoinJavaComponent;

import reminders.NotificationPreferences;

import data.TokenStore;

/** Runnable that performs one of several deferred actions, chosen by {@code kind}. */
public final class DispatchTask implements Runnable {
  /**
   * Set only by the constructors, to 12 or 13; run() has no default branch, so any other value
   * would make it do nothing.
   */
  public final int kind;

  /**
   * Cast in run() to the type its kind expects, Activity or TrendingPreviewFragment; the typed
   * constructors keep target and argument paired correctly.
   */
  public final Object target;

  public final Object argument;

  @Override
  public void run() {

    switch (kind) {
      case 12:

         {

          final Activity activity = (Activity) target;

          final Runnable callback = (Runnable) argument;

          final TokenStore tokenPreferences = KoinJavaComponent.get(TokenStore.class);

          // The remote config values are read through the Firebase source.
          final FirebaseConfigSource configSource = FirebaseSourceFactory.INSTANCE.invoke();

          final String token = configSource.getString("access_token");

          // Fails with a NullPointerException before any write if the Koin lookup gave null. The
          // token is then written with commit(), which saves synchronously, unlike the apply()
          // used for the notification config.
          Objects.requireNonNull(tokenPreferences);

          ((SharedPreferences) tokenPreferences.getPreferences().getValue()).edit().putString("PREF_TOKEN", token).commit();

          final String notificationsJson = configSource.getString("app_notifications");

          // An empty config string skips parsing, storing and scheduling entirely. Any exception
          // inside, whether bad JSON or a failed schedule, is printed and startup goes on.
          if (notificationsJson.length() > 0) {
            try {
              final NotificationConfig config = new Gson().fromJson(notificationsJson, NotificationConfig.class);

              final NotificationPreferences notificationPreferences = new NotificationPreferences(activity);

              // The parsed object is serialized again, so the stored JSON holds only what
              // NotificationConfig maps, not the raw remote string.
              final String json = new Gson().toJson(config);

              ((SharedPreferences) notificationPreferences.getPreferences().getValue())
                  .edit()
                  .putString("KEY_NOTIFICATION_CONFIG", json)
                  .apply();

              DailyWorker.scheduleNextNotification(activity, config);
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          }

          // The premium flag defaults to false, so a missing preference leaves ads enabled;
          // non-premium accounts never touch the gate here.
          if (activity.getSharedPreferences("AppBillingHelper", 0).getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)) {
            if (AdConfigManager.instance == null) {
              AdConfigManager.instance = new AdConfigManager(activity, null);
            }

            final AdConfigManager gate = AdConfigManager.instance;

            gate.setEnabled(false);
          }

          // Both branches make sure the shared AdManager exists, call prepareAds and start loading
          // the open_app_new ad; they differ only in how the caller's callback is reached.
          if (AdDisplayKt.hasFullSplash(activity)) {
            if (AdManager.instance == null) {
              AdManager.instance = new AdManager(activity, null);
            }

            final AdManager adManager = AdManager.instance;

            adManager.unregisterLifecycleObservers();

            // The start time is taken after unregisterLifecycleObservers() and passed to the result handler.
            final long startTime = System.currentTimeMillis();

            AdDisplayKt.prepareAds(activity, adManager);

            // The activated value wins, the default comes next, and then 0.
            final long configuredTimeout = configSource.getRemoteConfig().getLong("splash_timeout");

            // A zero timeout means none is configured, so the default applies.
            final long timeout = configuredTimeout != 0L ? configuredTimeout : 15000L;

            final SplashResultHandler resultHandler = new SplashResultHandler(startTime, activity, adManager, callback);

            // Worked case: with splash_timeout reading 0 the runnable gets 15000, and with 8000 it
            // gets 8000. A negative value is not zero, so it is passed through unchanged.
            final TimeoutRunnable timeoutListener = new TimeoutRunnable(timeout, resultHandler);

            AdDisplayKt.showSplash(activity, timeoutListener);

            // The load starts after the splash is shown and gets no callback of its own; the
            // caller's callback sits only in the result handler.
            adManager.loadAppOpenAd("open_app_new", null);
          } else {
            if (AdManager.instance == null) {
              AdManager.instance = new AdManager(activity, null);
            }

            final AdManager adManager = AdManager.instance;

            final AdShowCallback openAppListener = new AdShowCallback(activity, callback);

            Objects.requireNonNull(AdsInitializer.instance);

            final AdmobOpenAppManager admobManager = AdmobOpenAppManager.instance;

            // The same listener goes to both open-app managers, so either one showing its ad
            // reports to the same activity and callback.
            admobManager.callback = openAppListener;

            final AdxOpenAppManager adxManager = AdxOpenAppManager.instance;

            adxManager.callback = openAppListener;

            AdDisplayKt.prepareAds(activity, adManager);

            // The caller's callback is also given to the load callback, so both the load and the
            // show outcomes can reach it.
            adManager.loadAppOpenAd("open_app_new", new AdLoadCallback(adManager, callback));
          }
        }

        break;
      case 13:

         {

          final TrendingPreviewFragment fragment = (TrendingPreviewFragment) target;

          final Ref.IntRef selected = (Ref.IntRef) argument;

          // The IntRef's element is read when the task runs, not when it was built, so a change
          // made to it before run() is the index that gets applied.
          TrendingPreviewFragment.applySelectedIndex(fragment, selected.element);
        }

        break;
    }
  }

  public DispatchTask(TrendingPreviewFragment target, Ref.IntRef argument) {

    this.kind = 13;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(Activity target, Runnable argument) {

    this.kind = 12;

    this.target = target;

    this.argument = argument;
  }
}
