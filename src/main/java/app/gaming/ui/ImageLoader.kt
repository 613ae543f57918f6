/*
 * Contract for supplying an image URL and loading it into an ImageView.
 */
package app.gaming.ui

import android.widget.ImageView

interface ImageLoader {
    fun getImageUrl(): String
    fun loadImage(imageView: ImageView, imageUrl: String)
}
