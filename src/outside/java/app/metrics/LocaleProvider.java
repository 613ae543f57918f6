/*
 * Publishes the default locale to its base provider whenever the system reports a locale change.
 * The constructor registers a receiver for ACTION_LOCALE_CHANGED, and each broadcast posts a
 * LocaleUpdateTask with a new LocaleInfo.
 */
package app.metrics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Locale;

public final class LocaleProvider extends ProviderBase<LocaleInfo> {
    public BroadcastReceiver localeReceiver;

    // constructs the locale provider, and registers the locale change receiver
    public LocaleProvider() {
        super("LocaleProvider");
        this.localeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                LocaleProvider.this.post(new LocaleUpdateTask(LocaleProvider.this,
                        new LocaleInfo(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(), 0)));
            }
        };
        Context context = AppContextHolder.context;
        // If AppContextHolder.context is still null here, no receiver is registered, and this
        // instance never sees locale changes.
        if (context != null) {
            context.registerReceiver(this.localeReceiver,
                    new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }
}
