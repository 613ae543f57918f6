/*
 * Exposes a GameProgressStore and SingleLiveEvent fields for the current level, the selected level
 * and a refresh signal that requestRefresh fires.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.gaming.level.SingleLiveEvent
import app.progress.GameProgressStore
import com.veltelix.gaming.module.data.model.GameLevel

class LevelViewModel(
    val repository: GameProgressStore
) : ViewModel() {
    val currentLevel = SingleLiveEvent<GameLevel>()

    val selectedLevel = SingleLiveEvent<GameLevel>()

    val refreshSignal = SingleLiveEvent<Boolean>()

    /**
     * Signals observers of [refreshSignal] to refresh.
     */
    fun requestRefresh() {
        // The value is always true, so only its arrival carries meaning.
        refreshSignal.value = true
    }
}
