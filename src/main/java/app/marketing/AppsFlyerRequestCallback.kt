/*
 * An AppsFlyer request listener whose success and error callbacks both ignore the outcome.
 */
package app.marketing

import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerRequestCallback : AppsFlyerRequestListener {
    override fun onSuccess() {

    }

    override fun onError(i: Int, s: String) {

    }
}
