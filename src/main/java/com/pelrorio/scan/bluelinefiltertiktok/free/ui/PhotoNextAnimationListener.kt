/*
 * After the fade-out animation ends, moves the shared view model position to the next item and
 * makes the image fully opaque again.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.view.animation.Animation

class PhotoNextAnimationListener(val photoFragment: PhotoFragment) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        val mediaViewModel = photoFragment.mediaViewModel
        mediaViewModel.position.value?.let {
            // Advances only while a next item exists; a null position is left unchanged.
            if (it < (mediaViewModel.items?.size ?: 0) - 1)
                // For five items, position 3 becomes 4 while position 4 stays; with null items the
                // bound is -1, so nothing moves.
                mediaViewModel.position.value = it + 1
        }
        photoFragment.binding?.imageView?.alpha = 1f
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
