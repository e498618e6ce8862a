/*
 * Draws one line of text onto a copy of a bitmap in one of four corners and returns the copy,
 * leaving the receiver unchanged. addWatermark builds the Paint from WatermarkOptions, scaling
 * text size and padding by the bitmap width. calculateCoordinates then turns the corner, padding
 * and text bounds into the point passed to drawText. The corner therefore decides both the paint
 * alignment and the anchor point, and the two must agree.
 */
package com.obrevia.binmanager.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect

/**
 * The copy is requested as mutable, which a Canvas needs in order to draw on it.
 */
fun Bitmap.addWatermark(watermarkText: String, options: WatermarkOptions = WatermarkOptions()): Bitmap {

    // Configure bitmap
    val bitmap = copy(config, true)
    val canvas = Canvas(bitmap)

    // Configure paint
    val paint = Paint(5).apply {

        // Set paint align
        textAlign = when(options.corner) {
            // Left corners anchor the text start at x, and right corners anchor its end at x, so
            // text grows away from the nearer edge.
            Corner.TOP_LEFT -> Paint.Align.LEFT
            Corner.TOP_RIGHT -> Paint.Align.RIGHT
            Corner.BOTTOM_LEFT -> Paint.Align.LEFT
            Corner.BOTTOM_RIGHT -> Paint.Align.RIGHT
        }

        // Calculate text size by options
        val textSizeByOptions = bitmap.width * options.textSizeToWidthRatio

        // Set text size
        textSize = textSizeByOptions

        // Set color
        color = options.textColor

        // Set shadow color if need
        if (options.shadowColor != null) setShadowLayer(textSizeByOptions / 2, 0f, 0f, options.shadowColor!!)

        // Set typeface
        if (options.typeface != null) typeface = options.typeface
    }

    // The same width-based padding is used for both axes: a 1000 px wide bitmap with a ratio of
    // 0.02 gets 20 px from the side edge and 20 px from the top or bottom edge.
    val paddingX = bitmap.width * options.paddingToWidthRatio

    // Calculate coordinates
    val coordinates = calculateCoordinates(
        watermarkText = watermarkText,
        paint = paint,
        options = options,
        canvasWidth = canvas.width,
        canvasHeight = canvas.height,
        padding = paddingX
    )

    // Draw watermark
    canvas.drawText(watermarkText, coordinates.x, coordinates.y, paint)

    return bitmap
}


/**
 * Returns the drawText anchor, where y is the text baseline and not the top of the glyphs.
 */
private fun calculateCoordinates(
    watermarkText: String,
    paint: Paint,
    options: WatermarkOptions,
    canvasWidth: Int,
    canvasHeight: Int,
    padding: Float,
): PointF {

    // Calculate X coordinate
    val x = when(options.corner) {
        Corner.TOP_LEFT -> padding
        Corner.TOP_RIGHT -> canvasWidth - padding
        Corner.BOTTOM_LEFT -> padding
        Corner.BOTTOM_RIGHT -> canvasWidth - padding
    }

    // Calculate Y coordinate
    val y = when(options.corner) {
        // For top corners the baseline is pushed down by the text's bound height so the glyphs sit
        // under the padding: a bound height of 30 and padding of 20 put the baseline at 50.
        Corner.TOP_LEFT -> {

            val bounds = Rect()
            paint.getTextBounds(watermarkText, 0, watermarkText.length, bounds)

            bounds.height() + padding
        }
        Corner.TOP_RIGHT -> {

            val bounds = Rect()
            paint.getTextBounds(watermarkText, 0, watermarkText.length, bounds)

            bounds.height() + padding
        }
        // For bottom corners the baseline sits exactly at the padding, so descenders reach into
        // the padding area.
        Corner.BOTTOM_LEFT -> canvasHeight - padding
        Corner.BOTTOM_RIGHT -> canvasHeight - padding
    }

    return PointF(x, y)
}
