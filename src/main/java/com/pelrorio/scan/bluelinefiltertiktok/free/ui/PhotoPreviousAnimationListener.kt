/*
 * After the fade-out animation ends, moves the shared view model position back by one and makes
 * the image fully opaque again.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.view.animation.Animation

class PhotoPreviousAnimationListener(val photoFragment: PhotoFragment) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        val mediaViewModel = photoFragment.mediaViewModel
        mediaViewModel.position.value?.let {
            // Position 2 becomes 1, while position 0 and a null position stay as they are.
            if (it > 0)
                mediaViewModel.position.value = it - 1
        }
        photoFragment.binding?.imageView?.alpha = 1f
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
