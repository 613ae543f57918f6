// Stand-in for the AppsFlyer attribution SDK (see AppsFlyerLib): the conversion callbacks.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> data);

    void onConversionDataFail(String message);

    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String message);
}
