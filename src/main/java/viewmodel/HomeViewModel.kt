package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song

/**
 * The camera's chosen background song; null when none is chosen.
 */
class HomeViewModel : ViewModel() {
    val selectedSong = MutableLiveData<Song?>()
}
