/*
 * Lists four corner positions, each pairing top or bottom with left or right.
 */
package com.obrevia.binmanager.utilities

enum class Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
