/*
 * Keeps a process-wide set of rules built from JSON, where each rule holds a key, a keyword list
 * and a value. The constructor is private, so parseRules is the only place rules are created and
 * added to the registry. Each accessor returns null when CrashShield reports the instance or class
 * as shielded. Any Throwable is passed to CrashShield.shield before null is returned.
 */
package app.rules

import crash.shield.CrashShield
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class ServerRule private constructor(private val key: String, private val keywords: List<String>, private val value: String) {

    fun getKeywords(): List<String>? {
        if (CrashShield.isShielded(this)) return null
        try {

            // This returns a copy, so callers cannot change the rule's own list.
            return ArrayList(keywords)
        } catch (t: Throwable) {

            CrashShield.shield(t, this)
            return null
        }
    }

    fun getKey(): String? {
        if (CrashShield.isShielded(this)) return null
        try {

            return key
        } catch (t: Throwable) {

            CrashShield.shield(t, this)
            return null
        }
    }

    companion object {

        /**
         * CopyOnWriteArraySet lets readers iterate while another thread adds or clears entries.
         * Rules compare by identity, so two rules with the same content are both kept.
         */
        private val ruleRegistry: MutableSet<ServerRule> = CopyOnWriteArraySet()
        @JvmStatic
        fun getRegistry(): MutableSet<ServerRule>? {
            if (CrashShield.isShielded(ServerRule::class.java)) return null
            try {

                return ruleRegistry
            } catch (t: Throwable) {

                CrashShield.shield(t, ServerRule::class.java)
                return null
            }
        }

        // Each entry maps a rule key to comma-separated keywords ("k") and a value ("v").
        @JvmStatic
        fun parseRules(rules: JSONObject) {
            val ruleKeys: Iterator<String> = rules.keys()
            while (ruleKeys.hasNext()) {
                val ruleKey: String = ruleKeys.next()
                // Entries whose value is not a JSON object are skipped.
                val rule: JSONObject = rules.optJSONObject(ruleKey) ?: continue
                val keywordsList: String = rule.optString("k")
                val ruleValue: String = rule.optString("v")
                // optString returns an empty string for a missing "k", so such entries are skipped
                // too.
                if (keywordsList.isEmpty()) continue
                // Keywords are not trimmed, so "a, b" yields "a" and " b".
                getRegistry()!!.add(ServerRule(ruleKey, keywordsList.split(","), ruleValue))
            }
        }
    }
}
