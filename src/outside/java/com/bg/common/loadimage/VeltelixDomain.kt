/*
 * Describes a resource domain with a priority and optional extra headers, read from JSON.
 * getListExtraData turns a missing list into an empty one. DEFAULT_DOMAIN gives priority 1 and no
 * headers.
 */
package com.bg.common.loadimage

import androidx.annotation.Keep
import serialization.Json

@Keep
data class VeltelixDomain(
    @Json(name = "priority")
    val priority: Int,

    @Json(name = "domain")
    val domain: String,

    @Json(name = "extra_data")
    val extraData: List<ExtraData>?,

    ) {

    fun getListExtraData(): List<ExtraData> {
        return extraData ?: emptyList()
    }

    companion object {
        @JvmField
        val DEFAULT_DOMAIN = VeltelixDomain(1, "https://resources.example/", null)
    }
}
