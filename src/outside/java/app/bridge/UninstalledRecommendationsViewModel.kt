package app.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.c0_2
import com.bg.recommendation.ItemRecommendedApp

class UninstalledRecommendationsViewModel(
    repository: RecommendationRepository
) : ViewModel() {
    /**
     * Builds the list during construction, so package-manager lookups run while the ViewModel is
     * created.
     */
    init { c0_2<List<ItemRecommendedApp>>().k(repository.getUninstalledRecommendations()) }
}
