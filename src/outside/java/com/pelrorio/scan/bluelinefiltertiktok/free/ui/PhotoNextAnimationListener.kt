package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.view.animation.Animation
import ads.mintegral.CollectionUtils

class PhotoNextAnimationListener(val photoFragment: PhotoFragment) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        val mediaViewModel = photoFragment.mediaViewModel
        mediaViewModel.position.value?.let {
            // Advances only while the position is below the item count; a null position is left
            // unchanged.
            if (it < CollectionUtils.size(mediaViewModel.items))
                mediaViewModel.position.value = it + 1
        }
        // Opacity is reset to 1 whether or not the position moved.
        photoFragment.binding.photoView.alpha = 1f
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
