// Stand-in for AppsFlyer's ad-revenue connector (com.appsflyer:adrevenue), which Maven Central does not serve: only the members this app calls; each revenue event is written to the log.
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

/**
 * Keeps the built instance as a static singleton and logs each event once it is set, else drops
 * it; unlike the real connector, nothing reaches AppsFlyer.
 */
public final class AppsFlyerAdRevenue {
    private static AppsFlyerAdRevenue instance;

    private final Application application;

    private AppsFlyerAdRevenue(Builder builder) {
        this.application = builder.application;
    }

    public static void initialize(AppsFlyerAdRevenue revenue) {
        instance = revenue;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency,
                                    Double revenue, Map<String, String> additionalParameters) {
        if (instance == null) {
            Log.w("AppsFlyerAdRevenue", "logAdRevenue before initialize: dropped");
            return;
        }
        Log.d("AppsFlyerAdRevenue", mediationNetwork + " " + monetizationNetwork + " " + revenue + " "
                + currency.getCurrencyCode() + " " + additionalParameters);
    }

    public static final class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(this);
        }
    }
}
