/*
 * Receives AppsFlyer conversion and attribution callbacks and, only when debug is true, logs the
 * callback's name under one fixed tag. The data and messages passed in are never logged, so with
 * debug false all four callbacks do nothing.
 */
package app.marketing

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

class ConversionLogger(val debug: Boolean) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        if (debug)
            Log.d("ExampleMarketingManagement", "onConversionDataSuccess: ")
    }

    override fun onConversionDataFail(message: String?) {
        if (debug)
            Log.d("ExampleMarketingManagement", "onConversionDataFail: ")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        if (debug)
            Log.d("ExampleMarketingManagement", "onAppOpenAttribution: ")
    }

    override fun onAttributionFailure(message: String?) {
        if (debug)
            Log.d("ExampleMarketingManagement", "onAttributionFailure: ")
    }
}
