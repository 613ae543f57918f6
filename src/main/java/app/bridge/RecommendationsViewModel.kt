/*
 * Loads all recommendations once, synchronously, when the view model is built, and exposes them as
 * LiveData.
 */
package app.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bg.recommendation.ItemRecommendedApp

class RecommendationsViewModel(
    repository: RecommendationRepository
) : ViewModel() {
    val recommendations = MutableLiveData<List<ItemRecommendedApp>>().apply {
        value = repository.getRecommendations()
    }
}
