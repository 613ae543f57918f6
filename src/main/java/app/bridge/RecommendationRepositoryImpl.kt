/*
 * Reads recommendations as a JSON array from the config key recommendations and parses it with
 * Gson.
 */
package app.bridge

import android.content.Context
import app.config.ConfigSource
import com.bg.recommendation.ItemRecommendedApp
import com.google.gson.Gson

class RecommendationRepositoryImpl(
    private val context: Context,
    private val config: ConfigSource
) : RecommendationRepository {
    override fun getUninstalledRecommendations(): List<ItemRecommendedApp> {
        val json = config.getString("recommendations").orEmpty()
        // Missing or empty config yields an empty list, and invalid JSON does too via the catch.
        if (json.isEmpty()) return emptyList()
        val items = try {
            Gson().fromJson(json, Array<ItemRecommendedApp>::class.java).toList()
        } catch (e: Exception) {
            emptyList()
        }
        // Keep only apps that have no launch intent, i.e. are not installed
        return items.filterNot { item ->
            try {
                // If the lookup throws, the item is kept as not installed.
                context.packageManager.getLaunchIntentForPackage(item.packageName) != null
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun getRecommendations(): List<ItemRecommendedApp> {
        // Same parsing as above, without the installed filter.
        val json = config.getString("recommendations").orEmpty()
        if (json.isEmpty()) return emptyList()
        return try {
            Gson().fromJson(json, Array<ItemRecommendedApp>::class.java).toList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
