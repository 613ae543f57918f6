// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk). The served SDK cannot
// run off a device: it needs AppsFlyer's licence-verification library, which no registry serves.
// Attribution servers are not rebuilt: events are kept on the device and never sent.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<String> pendingEvents = new ArrayList<>();
    private String devKey;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> values,
                                      AppsFlyerRequestListener listener) {
        pendingEvents.add(eventName);
    }
}
