/*
 * Immutable name/effect pair; both fields default to empty strings.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.common.model

data class CategoryModel(
    val name: String = "",
    val effect: String = "",
)
