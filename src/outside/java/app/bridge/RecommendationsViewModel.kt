package app.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.c0_2
import com.bg.recommendation.ItemRecommendedApp

class RecommendationsViewModel(
    repository: RecommendationRepository
) : ViewModel() {
    /**
     * Loaded once at construction; config changes appear only when the ViewModel is recreated.
     */
    val recommendations = c0_2<List<ItemRecommendedApp>>().apply {
        k(repository.getRecommendations())
    }
}
