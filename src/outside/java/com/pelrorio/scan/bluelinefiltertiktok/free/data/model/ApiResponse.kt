package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import androidx.annotation.Keep
import ce.c_2

/**
 * Every parameter has a default, so this can be built with no arguments.
 */
@Keep
data class ApiResponse(
    @field:c_2("data") val data: List<Data> = ArrayList()
)
