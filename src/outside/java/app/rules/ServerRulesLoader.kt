/*
 * Replaces the ServerRule registry with rules taken from settings fetched for the current
 * application id. The whole call runs under CrashShield. If the fetched object or its k field is
 * null, the existing rules stay in place.
 */
package app.rules

import app.graph.batch.SdkSettings
import crash.shield.CrashShield
import com.facebook.internal.n_2
import org.json.JSONException
import org.json.JSONObject

object ServerRulesLoader {
    fun loadRules() {
        if (CrashShield.isShielded(this)) return
        try {

            val appSettings = n_2.f(SdkSettings.getApplicationId(), false)

            var rawAppSettings = appSettings?.k
            if (rawAppSettings == null) {
                return
            }
            try {
                // The registry is cleared before the JSON is parsed, so malformed text leaves it
                // empty, and the JSONException is silently ignored.
                ServerRule.getRegistry()!!.clear()

                ServerRule.parseRules(JSONObject(rawAppSettings))
            } catch (ex: JSONException) {
            }
        } catch (t: Throwable) {

            CrashShield.shield(t, this)
        }
    }
    public var enabled: Boolean = false

}
