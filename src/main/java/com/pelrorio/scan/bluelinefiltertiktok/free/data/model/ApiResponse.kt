/*
 * Gson-mapped response root whose "data" key becomes a list of Data groups.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiResponse(
    @field:SerializedName("data") val data: List<Data> = ArrayList()
)
