package egl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import gl.thumbnailWithWatermark

/**
 * Draws the frames of the timelapse videos. Missing from the first commit; written from
 * `VideoEncoder`, which asks for each frame JPEG drawn at the video's size under the watermark.
 */
object EglHelper {
    /** The frame at [frameRealPath] at [outputSize], with [alphaMaskBitmap] drawn over it. */
    fun drawFrame(frameRealPath: String, outputSize: Size, alphaMaskBitmap: Bitmap?): Bitmap {
        val frame = BitmapFactory.decodeFile(frameRealPath)
        return thumbnailWithWatermark(frame, outputSize, alphaMaskBitmap).also { frame.recycle() }
    }
}
