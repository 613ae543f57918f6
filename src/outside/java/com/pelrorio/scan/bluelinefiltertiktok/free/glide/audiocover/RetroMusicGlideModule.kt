package com.pelrorio.scan.bluelinefiltertiktok.free.glide.audiocover

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import cover.AudioCoverModel

class RetroMusicGlideModule : AppGlideModule() {
    /**
     * prepend puts this loader ahead of any already registered for AudioCoverModel, so Glide tries
     * it first.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(
            AudioCoverModel::class.java,
            InputStream::class.java,
            AudioCoverLoader.AudioCoverLoaderFactory()
        )
    }
}
