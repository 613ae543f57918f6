/*
 * Loads images through Glide with GitHub API headers that ask for raw content and carry a token
 * from TokenStore, showing a loading placeholder meanwhile; getImageUrl supplies the base address
 * from ContentHost.
 */
package app.feature

import android.widget.ImageView
import app.gaming.ui.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import data.ContentHost
import data.TokenStore

object GithubImageLoader : ImageLoader {

    override fun loadImage(imageView: ImageView, url: String) {
        val headers = LazyHeaders.Builder().also { builder ->
            builder.addHeader("Accept", "application/vnd.github.v3.raw")
            builder.addHeader(
                "Authorization",
                StringBuilder("token ").append(TokenStore(imageView.context).getToken())
                    .toString()
            )
        }.build()

        val glideUrl = GlideUrl(url, headers)
        Glide.with(imageView)
            .load(glideUrl)
            .placeholder(R.drawable.ic_loading_progress)
            .into(imageView)
    }

    override fun getImageUrl(): String {
        return ContentHost.levelImageBase()
    }

}
