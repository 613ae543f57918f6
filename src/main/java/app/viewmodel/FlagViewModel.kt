package app.viewmodel

import androidx.lifecycle.ViewModel
import app.gaming.level.LevelLiveData
import app.progress.GameProgressStore

/**
 * Both flags share the progress store held by this view model.
 */
class FlagViewModel(val repository: GameProgressStore) : ViewModel() {
    val loadingState: LevelLiveData<Boolean> = LevelLiveData()
    val errorState: LevelLiveData<Boolean> = LevelLiveData()
}
