/*
 * Immutable track entry; strings default empty, isSelect to false.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.common.model

data class Music(
    val name: String = "",
    val duration: String = "",
    val url: String = "",
    val isSelect: Boolean = false,
)
