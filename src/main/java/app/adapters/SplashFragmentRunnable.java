/*
 * Runs splash-screen steps chosen by the type code. Type 0 decides whether to show the consent
 * check, using the remote value is_show_cmp and the time stored under PREF_DAY_SHOW_CMP. When no
 * check is shown it continues with navigateNext. Any other type chooses between the language
 * screen and home, using the remote flag is_show_language and the stored language. The local
 * shouldShow starts false, and each branch sets it.
 */
package app.adapters;

import android.os.Bundle;

import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.SplashFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.config.ConfigManager;
import app.config.FirebaseConfigSource;
import app.config.FirebaseSourceFactory;
import app.feature.FragmentExtensions;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import storage.PreferenceStore;

public final class SplashFragmentRunnable implements Runnable {
    public final int type;
    public final SplashFragment fragment;

    public SplashFragmentRunnable(SplashFragment splashFragment, int type) {
        this.type = type;
        this.fragment = splashFragment;
    }

    @Override
    public void run() {
        // Defaults to false, so a null is_show_language, or a stored day equal to today, leaves
        // the prompt hidden.
        boolean shouldShow = false;
        switch (this.type) {
            case 0:
                SplashFragment splashFragment = this.fragment;
                String showCmp = ((FirebaseConfigSource) LazyKt.lazy(FirebaseSourceFactory.INSTANCE).getValue()).getString("is_show_cmp");
                // Mode "1" shows the consent check once only: it shows only while no time is
                // stored, which reads as the default 0.
                if (Intrinsics.areEqual(showCmp, "1")) {
                    if (splashFragment.getConsentManager().getPrefs().getLong("PREF_DAY_SHOW_CMP", 0) == 0) {
                        PreferenceStore consentManager = splashFragment.getConsentManager();
                        long currentTimeMillis = System.currentTimeMillis();
                        // The time is stored before the check is shown, so later launches read a
                        // nonzero value and go straight to navigateNext.
                        consentManager.getPrefs().edit().putLong("PREF_DAY_SHOW_CMP", currentTimeMillis).apply();
                        FragmentExtensions.checkConsentStatus(splashFragment, null, false, splashFragment);
                        return;
                    }
                    splashFragment.navigateNext();
                } else if (Intrinsics.areEqual(showCmp, "2")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    if (!Intrinsics.areEqual(simpleDateFormat.format(new Date(splashFragment.getConsentManager().getPrefs().getLong("PREF_DAY_SHOW_CMP", 0))), simpleDateFormat.format(new Date(System.currentTimeMillis())))) {
                        shouldShow = true;
                    }
                    PreferenceStore consentManager2 = splashFragment.getConsentManager();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    // In this mode the stored time is refreshed on every run, whether or not the
                    // check is then shown.
                    consentManager2.getPrefs().edit().putLong("PREF_DAY_SHOW_CMP", currentTimeMillis2).apply();
                    if (shouldShow) {
                        FragmentExtensions.checkConsentStatus(splashFragment, null, true, splashFragment);
                        return;
                    }
                    splashFragment.navigateNext();
                } else {
                    // Any other value of is_show_cmp, including null, skips consent.
                    splashFragment.navigateNext();
                }
                return;
            default:
                SplashFragment splashFragment2 = this.fragment;
                Boolean showLanguage = new ConfigManager().getBoolean("is_show_language");
                // A null result keeps shouldShow false.
                if (showLanguage != null) {
                    shouldShow = showLanguage.booleanValue();
                }
                // The language screen opens only when the flag is true and the stored language is
                // the empty string; otherwise home opens with the splash start time.
                if (!shouldShow || !Intrinsics.areEqual(splashFragment2.getConsentManager().getLanguage(), "")) {
                    splashFragment2.navigateToHome(splashFragment2.splashStartTime);
                    return;
                }
                // The language screen receives fromSplash as true and the original splash start
                // time under startTime.
                long startTime = splashFragment2.splashStartTime;
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromSplash", true);
                bundle.putLong("startTime", startTime);
                FragmentExtensions.navigateTo(splashFragment2, R.id.languageFragment, bundle);
                return;
        }
    }
}
