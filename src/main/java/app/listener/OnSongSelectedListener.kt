package app.listener

import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song

/**
 * The song picker's parents: SongTrimmerSheet (from its SongSelectorFragment) and the camera
 * screens (from the sheet).
 */
interface OnSongSelectedListener {
    fun onSongSelected(song: Song?)

    fun onDismissRequested() {}

    fun onEmptyButtonClick() {}
}
