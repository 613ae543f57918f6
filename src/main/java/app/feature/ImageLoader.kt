package app.feature

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Glide loads for the app's lists: a content thumbnail by URL, a device item by Uri, or a bundled
 * drawable. Each shows the loading placeholder until the image arrives.
 */
object ImageLoader {

    @JvmStatic
    fun loadThumb(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).placeholder(R.drawable.ic_loading_progress).into(imageView)
    }

    @JvmStatic
    fun loadUri(imageView: ImageView, uri: Uri) {
        Glide.with(imageView).load(uri).placeholder(R.drawable.ic_loading_progress).into(imageView)
    }

    @JvmStatic
    fun load(imageView: ImageView, uri: Uri) {
        loadUri(imageView, uri)
    }

    @JvmStatic
    fun load(imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }
}
