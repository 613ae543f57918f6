package cover

/**
 * Glide model for the cover picture embedded in the audio file at [audioFile].
 */
data class AudioCoverModel(val audioFile: String)
