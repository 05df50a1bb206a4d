package egl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Size
import android.view.Surface
import gl.thumbnailWithWatermark

/**
 * Draws the frames of the timelapse videos for `VideoEncoder`, which asks for each frame JPEG drawn
 * at the video's size under the watermark, and `TimelapsePlayer`, which also sets up the EGL
 * display, context and window surface it plays into.
 */
object EglHelper {
    /** The frame at [frameRealPath] at [outputSize], with [alphaMaskBitmap] drawn over it. */
    fun drawFrame(frameRealPath: String, outputSize: Size, alphaMaskBitmap: Bitmap?): Bitmap {
        val frame = BitmapFactory.decodeFile(frameRealPath)
        return thumbnailWithWatermark(frame, outputSize, alphaMaskBitmap).also { frame.recycle() }
    }

    private var config: EGLConfig? = null

    /** The default display, initialised. */
    fun defaultDisplay(): EGLDisplay {
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        check(EGL14.eglInitialize(display, version, 0, version, 1)) { "eglInitialize failed" }
        return display
    }

    /** An OpenGL ES 2 context on [display], for window surfaces. */
    fun createContext(display: EGLDisplay): EGLContext {
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT, EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        check(EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) { "no EGL config" }
        config = configs[0]
        return EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
    }

    /** A window surface of [context] drawing into [surface], made current on this thread. */
    fun createSurface(display: EGLDisplay, context: EGLContext, surface: Surface): EGLSurface {
        val eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
        check(EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) { "eglMakeCurrent failed" }
        return eglSurface
    }
}
