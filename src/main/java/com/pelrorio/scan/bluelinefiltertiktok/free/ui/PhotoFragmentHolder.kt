package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.feature.SwipeFlingListener

/**
 * Fling handler of PhotoFragment's picture: SwipeFlingListener tells the direction, and the picture
 * fades out before the viewer moves to the next (swipe left) or previous (swipe right) item.
 */
class PhotoFragmentHolder(val photoFragment: PhotoFragment) : SwipeFlingListener() {

    override fun onSwipeLeft() = fadeOut(PhotoNextAnimationListener(photoFragment))

    override fun onSwipeRight() = fadeOut(PhotoPreviousAnimationListener(photoFragment))

    private fun fadeOut(listener: Animation.AnimationListener) {
        val view = photoFragment.binding?.imageView ?: return
        view.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 200
            setAnimationListener(listener)
        })
    }
}
