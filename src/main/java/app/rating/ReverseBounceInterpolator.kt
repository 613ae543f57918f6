/*
 * Maps progress so output climbs linearly to 1 at the midpoint, then falls to -0.5 at the end.
 */
package app.rating

import android.view.animation.Interpolator

class ReverseBounceInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return if (input < 0.5f) {
            input / 0.5f
        } else {
            1.0f + (input - 0.5f) / 0.5f * (-1.5f)
        }
    }
}
