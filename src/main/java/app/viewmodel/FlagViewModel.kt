/*
 * Holds a GameProgressStore alongside two Boolean SingleLiveEvent fields for loading and error
 * states.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.gaming.level.SingleLiveEvent
import app.progress.GameProgressStore

class FlagViewModel(val repository: GameProgressStore) : ViewModel() {
    val loadingState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val errorState: SingleLiveEvent<Boolean> = SingleLiveEvent()
}
