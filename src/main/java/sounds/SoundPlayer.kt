package sounds

import android.media.MediaPlayer

/** Plays one song at a time for AddSoundFragment's list; mediaPlayer is made on the first play. */
class SoundPlayer {
    var mediaPlayer: MediaPlayer? = null

    fun play(path: String) {
        stop()
        reset()
        val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        try {
            player.setDataSource(path)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        } catch (e: Exception) {
            // An unreadable file plays nothing.
            e.printStackTrace()
            player.reset()
        }
    }

    fun pause() {
        mediaPlayer?.let { if (it.isPlaying) it.pause() }
    }

    fun stop() {
        mediaPlayer?.let { if (it.isPlaying) it.stop() }
    }

    fun reset() {
        mediaPlayer?.reset()
    }
}
