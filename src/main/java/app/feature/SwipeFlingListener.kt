package app.feature

import android.view.MotionEvent
import com.github.chrisbanes.photoview.OnSingleFlingListener
import kotlin.math.abs

/**
 * Fling listener of a full-screen picture: a mostly horizontal fling of at least
 * [MIN_DISTANCE] px at [MIN_VELOCITY] px/s or faster is a swipe, reported to [onSwipeLeft]
 * (finger moved left) or [onSwipeRight]; other flings are left to the view.
 */
abstract class SwipeFlingListener : OnSingleFlingListener {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null || e2 == null) return false
        val dx = e2.x - e1.x
        val dy = e2.y - e1.y
        if (abs(dx) < abs(dy) || abs(dx) < MIN_DISTANCE || abs(velocityX) < MIN_VELOCITY) return false
        if (dx < 0) onSwipeLeft() else onSwipeRight()
        return true
    }

    abstract fun onSwipeLeft()

    abstract fun onSwipeRight()

    private companion object {
        const val MIN_DISTANCE = 100f
        const val MIN_VELOCITY = 100f
    }
}
