/*
 * Holds one header name and value pair, read from the JSON keys header_name and header_value.
 */
package com.bg.common.loadimage

import androidx.annotation.Keep
import serialization.Json

@Keep
data class ExtraData(
    @Json(name = "header_name")
    val headerName: String,

    @Json(name = "header_value")
    val headerValue: String)
