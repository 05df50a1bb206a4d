/*
 * Plays a list of image frame paths onto an Android Surface. It creates a fresh EGL display,
 * context and window surface, draws each bitmap with a vertical flip, and paces the buffer swaps
 * to a frame rate. Each public call moves to the Default dispatcher, checks and sets the shared
 * playing flag, stores outputSurface and size, and runs initEgl before rendering. It then releases
 * EGL in a finally block. After the loop, playFrames calls playPath to show the first frame again.
 */
package timelapse

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.Matrix
import android.util.Log
import android.util.Size
import android.view.Surface
import egl.EglHelper
import app.encoding.EncodingInfo
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Simple player that plays through timelapse frames inside a provided [Surface]
 * using the shared [EglHelper] and [FrameDrawer].
 */
class TimelapsePlayer {
    private lateinit var outputSurface: Surface
    private lateinit var size: Size
    private lateinit var eglDisplay: EGLDisplay
    private lateinit var eglContext: EGLContext
    private lateinit var eglOutputSurface: EGLSurface
    private var overlayBitmap: Bitmap? = null

    /**
     * Assigned in playFrames before renderFrames reads it; the notNull delegate throws
     * IllegalStateException if it is read before any assignment.
     */
    private var frameRate: Int by Delegates.notNull()

    /**
     * While true, a second playFrames or playPath call returns without drawing.
     */
    var playing: Boolean = false

    private fun buildFlipMatrix(): FloatArray {
        // Vertical flip
        val m = FloatArray(16)
        Matrix.setIdentityM(m, 0)
        // Scaling Y by -1 mirrors coordinates about the horizontal axis, so y=0.5 maps to -0.5 and
        // the image is drawn upside down relative to the unflipped matrix.
        Matrix.scaleM(m, 0, 1f, -1f, 1f)
        return m
    }

    private fun initEgl() {
        eglDisplay = EglHelper.defaultDisplay()
        eglContext = EglHelper.createContext(eglDisplay)
        eglOutputSurface = EglHelper.createSurface(eglDisplay, eglContext, outputSurface)
    }

    private fun releaseEgl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(eglDisplay, eglOutputSurface)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay)
        }
        // Resetting the handles to the EGL_NO_ constants means a repeated release skips the
        // destroy calls.
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        eglOutputSurface = EGL14.EGL_NO_SURFACE
    }

    private fun renderFrames(frames: List<String>, overlayPath: String? = null) {
        val drawer = FrameDrawer()
        for (f in frames) {
            val start = System.currentTimeMillis()
            val frameBitmap = EglHelper.drawFrame(f, size, overlayBitmap)
            val flip = buildFlipMatrix()
            drawer.draw(size.width, size.height, frameBitmap, flip)
            EGL14.eglSwapBuffers(eglDisplay, eglOutputSurface)
            // Recycled after each swap so each frame's pixels are freed before the next frame is
            // decoded.
            frameBitmap.recycle()
            // The interval uses integer division: at frameRate 30 it is 1000/30 = 33 ms, so a
            // frame that took 10 ms sleeps 23 ms, and one slower than 33 ms is not delayed.
            val timeLeft = start - System.currentTimeMillis() + 1000L / frameRate
            if (timeLeft > 0) {
                Thread.sleep(timeLeft)
            }
        }
    }

    private fun renderFrame(path: String, overlayPath: String? = null) {
        val drawer = FrameDrawer()

        // Draws once with no pacing, so frameRate is not read and playPath works before any
        // playFrames call.
        val frameBitmap = EglHelper.drawFrame(path, size, overlayBitmap)
        val flip = buildFlipMatrix()
        drawer.draw(size.width, size.height, frameBitmap, flip)
        EGL14.eglSwapBuffers(eglDisplay, eglOutputSurface)
        frameBitmap.recycle()

    }

    /**
     * Play a list of frame paths to the provided [surface] with the given [size].
     * The playback rate is the frame rate of [info] divided by its bitmap repeat
     * count; afterwards the first frame is rendered again.
     */
    suspend fun playFrames(
        frames: List<String>,
        surface: Surface,
        size: Size,
        info: EncodingInfo
    ) {
        withContext(Dispatchers.Default) {
            // This early return also skips the trailing playPath call.
            if (playing) return@withContext
            val frameInterval = info.encodingSpeed.bitmapRepeatCount
            // Integer division, e.g. a frame rate of 30 with a repeat count of 3 gives 10 fps.
            val fps = info.frameRate / frameInterval
            frameRate = fps
            playing = true

            try {
                // Both fields must be set before initEgl, since createSurface uses outputSurface.
                this@TimelapsePlayer.outputSurface = surface
                this@TimelapsePlayer.size = size
                initEgl()
                renderFrames(frames)
            } catch (e: Exception) {
                Log.e("TimelapsePlayer", "Playback error: $e")
            } finally {
                releaseEgl()
                playing = false
            }
            // The finally block has already set playing to false, so playPath's guard passes. An
            // empty frames list makes frames[0] throw here, outside the try.
            playPath(frames[0], surface, size)
        }
    }

    /**
     * Render the single frame at [path] once to the surface.
     */
    suspend fun playPath(path: String, surface: Surface, size: Size) {
        withContext(Dispatchers.Default) {
            if (playing) return@withContext
            playing = true
            try {
                this@TimelapsePlayer.outputSurface = surface
                this@TimelapsePlayer.size = size
                initEgl()
                renderFrame(path)
            } catch (e: Exception) {
                Log.e("TimelapsePlayer", "Playback error: $e")
            } finally {
                releaseEgl()
                playing = false
            }
        }
    }

    companion object
}
