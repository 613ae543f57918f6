/*
 * Keeps deprecated-event rules that are built from fetched settings JSON, and removes events that
 * match them from a list. loadDeprecatedEvents fills the shared deprecatedEvents set and the
 * deprecatedParams list; filterDeprecatedEvents reads only the set, and only while enabled is
 * true. Both methods return early once CrashShield reports them shielded, and they pass any
 * Throwable to CrashShield.
 */
package app.analytics

import com.facebook.appevents.c_2
import com.facebook.internal.a0_2
import com.facebook.internal.m_2
import com.facebook.internal.n_2
import app.graph.batch.SdkSettings
import crash.shield.CrashShield
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    val deprecatedParams = mutableListOf<DeprecatedParamRule>()
    @JvmField
    val deprecatedEvents = mutableSetOf<String>()
    @JvmField
    var enabled = false

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<c_2>) {
        // Once shielded, filtering is skipped and the list is left unchanged.
        if (CrashShield.isShielded(DeprecatedEventFilter::class.java)) return
        try {
            if (enabled) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside a for-each loop would raise.
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (deprecatedEvents.contains(event.f)) {
                        iterator.remove()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShield.shield(t, DeprecatedEventFilter::class.java)
        }
    }

    // Rebuilds the deprecated event and parameter rules from the fetched app settings
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShield.isShielded(this)) return
        try {
            try {
                // Returns without touching any rules when no settings object comes back.
                val settings: m_2 = n_2.f(SdkSettings.getApplicationId(), false) ?: return
                val json: String? = settings.m
                // Null or empty JSON leaves both collections as they were.
                if (json != null && json.length > 0) {
                    var item: String
                    val root = JSONObject(json)
                    // Only the parameter rules are cleared, so names added to deprecatedEvents by
                    // earlier loads remain.
                    deprecatedParams.clear()
                    val keys = root.keys()
                    while (keys.hasNext()) {
                        item = keys.next()
                        // A value that is not a JSON object throws here, and the empty catch then
                        // ends the loop with only the keys before it applied.
                        var itemObj: JSONObject? = root.getJSONObject(item)
                        if (itemObj != null) {
                            // Each top-level key is taken as an event name:
                            // {"e":{"is_deprecated_event":true}} adds e to deprecatedEvents, while
                            // {"e":{"deprecated_param":["p"]}} adds a rule for e.
                            if (itemObj.optBoolean("is_deprecated_event")) {
                                deprecatedEvents.add(item)
                            } else {
                                val paramArray = itemObj.optJSONArray("deprecated_param")
                                // The rule keeps an empty list when deprecated_param is absent.
                                val rule = DeprecatedParamRule(item, mutableListOf<String>())
                                if (paramArray != null) {
                                    rule.paramNames = a0_2.g(paramArray)
                                }
                                deprecatedParams.add(rule)
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        } catch (t: Throwable) {
            CrashShield.shield(t, this)
        }
    }

    class DeprecatedParamRule(var eventName: String, var paramNames: List<String>)
}
