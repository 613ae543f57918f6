/*
 * Each invoke produces a MediaRepository by passing the callbacks, the MediaRepository class and
 * the provider lambda to c_2.d, with null in its other two argument positions.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.ComponentCallbacks
import qb.MediaRepository
import qc.c_2
import yd.a_2

internal class MediaRepositoryResolver(
        private val callbacks: ComponentCallbacks,
        qualifier: je.a_2?,
        private val provider: () -> a_2,
        params: (() -> Any?)?
) : () -> MediaRepository {

    override fun invoke(): MediaRepository {
        return c_2.d(callbacks, null, MediaRepository::class, provider, null)
    }
}
