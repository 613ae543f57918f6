package app.feature

import android.widget.ImageView
import app.application.AuthorizedGlideUrl
import app.application.RequestHeaders
import app.context.ContextStore
import app.gaming.ui.ImageLoader
import app.permission.ConcatHelper
import com.bumptech.glide.Glide
import com.pelrorio.scan.bluelinefiltertiktok.free.R

object GithubImageLoader : ImageLoader {

    /**
     * Each image fetch sends the raw-content Accept header and the stored token as "token <value>"
     * authorization. The placeholder shows until the load finishes.
     */
    override fun loadImage(imageView: ImageView, url: String) {
        val headers = RequestHeaders.HttpRequestBuilder().also { builder ->
            builder.addHeader("Accept", "application/vnd.github.v3.raw")
            builder.addHeader(
                "Authorization",
                ConcatHelper.start("token ").append(ContextStore(imageView.context).getToken())
                    .toString()
            )
        }.build()

        val glideUrl = AuthorizedGlideUrl(url, headers)
        Glide.with(imageView)
            .load(glideUrl)
            .placeholder(R.drawable.ic_loading_progress)
            .into(imageView)
    }

    override fun getImageUrl(): String {
        return "https://raw.githubusercontent.com/example-user/example-repo/main/"
    }

}
