/*
 * Lets Glide load cover art for an AudioCoverModel as an InputStream. The factory builds the
 * loader, and each request pairs a cache key with an AudioCoverFetcher that produces the stream.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.glide.audiocover

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import cover.AudioCoverFetcher
import cover.AudioCoverModel

class AudioCoverLoader : ModelLoader<AudioCoverModel, InputStream> {

    /**
     * The key uses only audioFile, so width, height and options do not affect it.
     */
    override fun buildLoadData(
        audioFileCover: AudioCoverModel,
        width: Int,
        height: Int,
        options: Options
    ) =
        ModelLoader.LoadData(ObjectKey(audioFileCover.audioFile), AudioCoverFetcher(audioFileCover))

    override fun handles(audioFileCover: AudioCoverModel) = true


    class AudioCoverLoaderFactory : ModelLoaderFactory<AudioCoverModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = AudioCoverLoader()

        override fun teardown() {}

    }
}
