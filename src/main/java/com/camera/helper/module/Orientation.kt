/*
 * Two orientations, each tied to the integer value 0 or 1.
 */
package com.camera.helper.module

enum class Orientation(val value: Int) {
    HORIZONTAL(0),
    VERTICAL(1)
}
