/*
 * Source of recommended apps: all of them, or only those not installed.
 */
package app.bridge

import com.bg.recommendation.ItemRecommendedApp

interface RecommendationRepository {
    fun getUninstalledRecommendations(): List<ItemRecommendedApp>
    fun getRecommendations(): List<ItemRecommendedApp>
}
