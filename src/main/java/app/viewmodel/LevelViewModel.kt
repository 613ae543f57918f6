package app.viewmodel

import androidx.lifecycle.ViewModel
import app.gaming.level.LevelLiveData
import app.progress.GameProgressStore
import com.veltelix.gaming.module.data.model.GameLevel

class LevelViewModel(
    val repository: GameProgressStore
) : ViewModel() {
    /**
     * Current and selected levels are kept apart, so choosing a level does not change the current
     * one.
     */
    val currentLevel = LevelLiveData<GameLevel>()

    val selectedLevel = LevelLiveData<GameLevel>()

    val refreshSignal = LevelLiveData<Boolean>()

    /**
     * Signals observers of [refreshSignal] to refresh.
     */
    fun requestRefresh() {
        // Always sets true; each call is the signal, and the value itself means nothing more.
        refreshSignal.value = true
    }
}
