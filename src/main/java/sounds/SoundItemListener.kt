package sounds

import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.addsound.AddSoundFragment

/** A tapped song in AddSoundFragment plays and becomes the camera's song. */
class SoundItemListener(private val fragment: AddSoundFragment) : (Song) -> Unit {
    override fun invoke(song: Song) {
        fragment.player.play(song.data)
        fragment.soundViewModel.selectedSong.value = song
    }
}
