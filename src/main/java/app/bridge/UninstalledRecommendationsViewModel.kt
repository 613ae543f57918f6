/*
 * On creation, synchronously fetches from the repository the recommendations for apps that are not
 * installed.
 */
package app.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bg.recommendation.ItemRecommendedApp

class UninstalledRecommendationsViewModel(
    repository: RecommendationRepository
) : ViewModel() {
    init { MutableLiveData<List<ItemRecommendedApp>>().value = repository.getUninstalledRecommendations() }
}
