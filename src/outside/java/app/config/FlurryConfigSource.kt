/*
 * Resolves a string config value for a key, with each lookup step falling back to the next. On
 * first use it loads the store and caches the document cache and variant index as a pair. The key
 * is looked up under the active variant, or across all variants when none is active, and then in
 * the current document. Locale-kind items are reduced to one string for the device locale. The
 * result is null when no item exists or its value is null.
 */
package app.config

import app.cache.DocumentCache
import app.metrics.AdItem
import app.metrics.AdVariant
import app.metrics.AdVariantIndex
import app.metrics.MetricsLog
import app.metrics.MetricsState
import app.metrics.VariantDocument
import app.storage.DataHolder
import java.util.Locale
import org.json.JSONObject

class FlurryConfigSource : ConfigSource {
    private val flurryConfig by lazy {
        // Holding the class lock means concurrent first reads create only one shared instance. An
        // uninitialized metrics state is only logged, and creation still goes ahead.
        synchronized(c8.b_2::class.java) {
            if (c8.b_2.b == null) {
                if (!MetricsState.initialized.get()) {
                    MetricsLog.log(6, "FlurryConfig", "Flurry SDK must be initialized before starting config")
                }
                c8.b_2.b = c8.b_2()
            }
            c8.b_2.b
        }
    }
    override fun getString(key: String): String? {
        val store = flurryConfig.a
        // load must run before the pair is built, because the pair wraps the store's loaded
        // document cache and variant index.
        if (store.cache == null) {
            store.load()
            store.cache = DataHolder(store.documentCache, store.variantIndex)
        }
        val cache = store.cache
        val variant = AdVariant.active
        val index = cache.second as AdVariantIndex
        // Without an active variant every variant is searched; the document is the fallback
        var item: AdItem? = if (variant == null) {
            index.itemsByVariant.values.firstNotNullOfOrNull { it[key] }
        } else {
            index.itemsByVariant[variant]?.get(key)
        }
        if (item == null) {
            val documents = cache.first as DocumentCache
            val document = documents.current as VariantDocument?
            item = if (document == null) null else document.items[key]
        }
        val data = if (item != null) {
            val raw = item.value
            if (raw != null) {
                if (item.kind == AdItem.Kind.Locale) {
                    // Both keys are read from the default locale once and kept in static fields,
                    // so later calls reuse them.
                    if (AdItem.localeKey == null) {
                        AdItem.localeKey = Locale.getDefault().toString()
                        AdItem.languageKey = Locale.getDefault().language
                    }
                    val locale = item.value as JSONObject
                    // For default locale en_US the lookups are "en_US", then "en", then "default".
                    // If none of these exists, optString("default") returns an empty string, not
                    // null.
                    locale.optString(AdItem.localeKey, null) ?: locale.optString(AdItem.languageKey, null)
                    ?: locale.optString("default")
                } else raw as String
            } else null
        } else null
        return data
    }
}
