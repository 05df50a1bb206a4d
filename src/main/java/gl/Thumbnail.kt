package gl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Size

/**
 * [bitmap] centre-cropped to the aspect of [size] and scaled to it, with [watermark] (if any)
 * stretched over the whole frame. The timelapse repository uses it to keep each photo as a 640x800
 * frame.
 */
fun thumbnailWithWatermark(bitmap: Bitmap, size: Size, watermark: Bitmap?): Bitmap {
    val output = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    val target = size.width.toFloat() / size.height
    val source = if (bitmap.width.toFloat() / bitmap.height > target) {
        val width = (bitmap.height * target).toInt()
        Rect((bitmap.width - width) / 2, 0, (bitmap.width + width) / 2, bitmap.height)
    } else {
        val height = (bitmap.width / target).toInt()
        Rect(0, (bitmap.height - height) / 2, bitmap.width, (bitmap.height + height) / 2)
    }
    canvas.drawBitmap(bitmap, source, Rect(0, 0, size.width, size.height), paint)
    watermark?.let { canvas.drawBitmap(it, null, Rect(0, 0, size.width, size.height), paint) }
    return output
}
