package tasks;

import android.app.Activity;

import ads.AdManager;
import adconfig.AdConfigFetchTask;
import adconfig.AdConfigManager;
import app.ads.splash.TimeoutRunnable;
import app.config.ConfigManager;
import app.config.FirebaseConfigSource;
import app.config.FirebaseSourceFactory;
import app.core.DispatchTask;

/**
 * The splash's ad step: fetches the ads config, then runs the start step (DispatchTask) with
 * [adShowCallback] as its continuation, at the latest after splash_timeout.
 */
public final class SplashAdConfigStep implements Runnable {
    public final AdManager advertisementManager;

    public final Activity activity;

    public final Runnable adShowCallback;

    public SplashAdConfigStep(AdManager advertisementManager, Activity activity, Runnable adShowCallback) {
        this.advertisementManager = advertisementManager;
        this.activity = activity;
        this.adShowCallback = adShowCallback;
    }

    @Override
    public void run() {
                // The remote config value is read through the lazily created Firebase source: the
                // activated value, else the default, else 0.
                FirebaseConfigSource firebaseConfigSource = FirebaseSourceFactory.INSTANCE.invoke();
                long longValue = firebaseConfigSource.getRemoteConfig().getLong("splash_timeout");
                // A missing value and an explicit 0 are treated alike: both become 15000. For
                // example, activated 8000 gives 8000, and a default of 0 with nothing activated
                // gives 15000.
                if (longValue == 0) {
                    longValue = 15000;
                }
                DispatchTask dispatchTask = new DispatchTask(activity, adShowCallback);
                TimeoutRunnable timeoutRunnable = new TimeoutRunnable(longValue, dispatchTask);
                // The repository is created once, with the first activity that reaches here. Later
                // runs reuse it, even for a different activity.
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = new AdConfigManager(activity, null);
                }
                AdConfigManager adConfigRepository = AdConfigManager.instance;
                ConfigManager configManager = new ConfigManager();
                // The fetch gets the timeout runnable, which carries the resolved timeout and the
                // task that reports to adShowCallback.
                configManager.fetch(new AdConfigFetchTask(configManager, "ads_config_v34", adConfigRepository, activity, timeoutRunnable));
    }
}
