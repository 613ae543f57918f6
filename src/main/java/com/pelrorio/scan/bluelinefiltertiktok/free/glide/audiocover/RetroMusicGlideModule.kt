package com.pelrorio.scan.bluelinefiltertiktok.free.glide.audiocover

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.GlideModule
import java.io.InputStream
import cover.AudioCoverModel

/**
 * Registered through the manifest (meta-data value "GlideModule"), which Glide 4.12 reads when no
 * annotation-generated module exists: this Maven build runs no Glide annotation processor.
 */
class RetroMusicGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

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
