package display

/**
 * Screen size the camera screens measured (the time-warp preview fills it).
 */
object CameraScreenSize {
    var screenWidth: Int = 0
        private set
    var screenHeight: Int = 0
        private set

    fun setScreenSize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }
}
