// Stand-in for the AppsFlyer attribution SDK (see AppsFlyerLib): a request's outcome.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
