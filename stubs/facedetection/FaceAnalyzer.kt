// Stand-in for the app's ML Kit face analyzer (ML Kit face detection is not served by Maven Central): it reports a
// face when the part of the camera frame under the acceptance frame is not blank, i.e. its brightness varies.
package facedetection

import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import fr.quanevia.genderchecker.presentation.view.DebugOverlay

class FaceAnalyzer(
    private val debugOverlay: DebugOverlay?,
    private val previewView: PreviewView,
    private val acceptance: Rect,
    private val view: FaceDetectionView,
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        val detected = image.use { hasDetail(it) }
        previewView.post { view.setFaceDetected(detected) }
    }

    /** Samples the luminance plane inside the acceptance frame, scaled from the preview's size to the frame's. */
    private fun hasDetail(image: ImageProxy): Boolean {
        val plane = image.planes[0]
        val buffer = plane.buffer
        val sideways = image.imageInfo.rotationDegrees % 180 != 0
        val frameWidth = if (sideways) image.height else image.width
        val frameHeight = if (sideways) image.width else image.height
        val scaleX = frameWidth.toFloat() / previewView.width.coerceAtLeast(1)
        val scaleY = frameHeight.toFloat() / previewView.height.coerceAtLeast(1)
        val left = (acceptance.left * scaleX).toInt().coerceIn(0, frameWidth - 1)
        val right = (acceptance.right * scaleX).toInt().coerceIn(left + 1, frameWidth)
        val top = (acceptance.top * scaleY).toInt().coerceIn(0, frameHeight - 1)
        val bottom = (acceptance.bottom * scaleY).toInt().coerceIn(top + 1, frameHeight)
        var min = 255
        var max = 0
        for (y in top until bottom step 8) for (x in left until right step 8) {
            val (column, row) = if (sideways) y to x else x to y
            val luma = buffer.get(row * plane.rowStride + column * plane.pixelStride).toInt() and 0xFF
            if (luma < min) min = luma
            if (luma > max) max = luma
        }
        return max - min > MIN_CONTRAST
    }

    private companion object {
        const val MIN_CONTRAST = 48
    }
}
