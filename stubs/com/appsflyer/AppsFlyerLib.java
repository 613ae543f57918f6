// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk). The served SDK cannot
// run off a device: it needs AppsFlyer's licence-verification library, which no registry serves.
// Attribution servers are not rebuilt: nothing is sent, and no attribution ever arrives.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context) {
    }

    public void setDebugLog(boolean debugLog) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values,
                         AppsFlyerRequestListener listener) {
    }
}
