/*
 * Adds a Bitmap extension that crops to a circle: a circle is drawn on a transparent ARGB_8888
 * bitmap of the same size, then the source is drawn with SRC_IN so only pixels inside the circle
 * remain.
 */
@file:JvmName("BitmapExit")

package fr.quanevia.extensions.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

fun Bitmap.circle(): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint()
    val rect = Rect(0, 0, width, height)

    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    // The radius is width/2, so for a 100x60 bitmap the circle of radius 50 centred at (50,30) is
    // cut off at top and bottom.
    canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), (width / 2).toFloat(), paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)

    return output
}
