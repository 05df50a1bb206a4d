/*
 * Turns raw touch events on a view into one-finger drag deltas, pinch scale values and tap
 * callbacks, all delivered through optional lambda listeners. onTouch feeds each event to a
 * MoveGestureDetector and a ScaleGestureDetector, which call back into the onMove and onScale
 * methods of this same object. A shared moved flag is cleared on ACTION_DOWN and set by any move
 * or scale callback, and it decides whether ACTION_UP counts as a tap. The velocity tracker exists
 * only between onMoveBegin and onMoveEnd.
 */
package gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View

import io.github.sceneview.gesture.MoveGestureDetector

import kotlin.math.abs

class TransformGestureListener(
    private val sensitivityX: Float,
    private val sensitivityY: Float,
    context: Context
) : View.OnTouchListener, MoveGestureDetector.OnMoveListener,
    ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Position of the previous single-pointer event; onMove measures deltas from it, and
     * onMoveBegin resets it.
     */
    private var lastX: Float = 0f
    private var lastY:Float = 0f

    private var deltaX:Float = 0f
    private var deltaY:Float = 0f

    private var normalizedDeltaX:Float = 0f
    private var normalizedDeltaY:Float = 0f

    /**
     * Null outside a move gesture, so the safe calls in onMove then do nothing and both velocities
     * fall back to 0.
     */
    private var velocityTracker: VelocityTracker? = null

    private var moveListener: ((Float, Float) -> Unit)? = null
    private var normalizedMoveListener: ((Float, Float) -> Unit)? = null
    private var moveBeginListener: (() -> Unit)? = null
    private var moveEndListener: (() -> Unit)? = null
    private var touchEventListener: ((MotionEvent) -> Unit)? = null
    private var touchUpListener: (() -> Unit)? = null
    private var moved:Boolean = false

    private val moveDetector: MoveGestureDetector = MoveGestureDetector(context, this)

    private var scaleListener: ((Float) -> Unit)? = null
    private var scaleBeginListener: (() -> Unit)? = null
    private var scaleEndListener: (() -> Unit)? = null

    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, this)
    /**
     * Running zoom value, starting at 1; setScale overwrites it and onScale multiplies into it.
     */
    private var scale:Float = 1f

    private var enabled:Boolean = true


    fun setEnabled(enabled:Boolean){
        this.enabled = enabled
    }

    fun setNormalizedMoveListener(listener: ((Float, Float) -> Unit)?){
        normalizedMoveListener = listener
    }

    fun setScaleListener(listener: ((Float) -> Unit)?){
        scaleListener = listener
    }
    fun setTouchUpListener(listener: (() -> Unit)?){
        touchUpListener = listener
    }

    fun setTouchEventListener(listener: ((MotionEvent) -> Unit)?){
        touchEventListener = listener
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    override fun onMove(detector: MoveGestureDetector,event: MotionEvent): Boolean {
        // Update the delta from the last recorded position

        if (event.pointerCount == 1) {
            velocityTracker?.addMovement(event)
            velocityTracker?.computeCurrentVelocity(1000)
            // computeCurrentVelocity(1000) yields pixels per second, and dividing by 1000 gives
            // pixels per millisecond. For example, a 20 px step at 500 px/s becomes 20 * 0.5 = 10.
            val xVelocity = (velocityTracker?.getXVelocity(0) ?: 0f)/1000f
            val yVelocity = (velocityTracker?.getYVelocity(0) ?: 0f)/1000f

            deltaX = event.x - lastX
            deltaY = event.y - lastY

            // Scale the raw delta by the pointer speed
            deltaX *= abs(xVelocity)
            deltaY *= abs(yVelocity)

            // Update the last recorded position
            lastX = event.x
            lastY = event.y
        }

        // With two or more pointers the delta is not recomputed, so the previous single-pointer
        // delta is reported again.
        moved = true
        // Dividing by the sensitivity scales the output down: with a sensitivity of 2, a delta of
        // 10 is reported as 5.
        normalizedDeltaX = deltaX / sensitivityX
        normalizedDeltaY = deltaY / sensitivityY
        moveListener?.invoke(deltaX, deltaY)
        normalizedMoveListener?.invoke(normalizedDeltaX, normalizedDeltaY)
        return true
    }

    override fun onMoveBegin(detector: MoveGestureDetector, event: MotionEvent): Boolean {


        lastX = event.x
        lastY = event.y
        velocityTracker?.clear()
        // An existing tracker is cleared and reused, otherwise a new one is obtained. The begin
        // event is added so that velocity has a first sample.
        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
        velocityTracker?.addMovement(event)

        moveBeginListener?.invoke()

        return true
    }

    override fun onMoveEnd(detector: MoveGestureDetector, event: MotionEvent) {
        deltaX = 0f
        deltaY = 0f

        normalizedDeltaX = 0f
        normalizedDeltaY = 0f

        velocityTracker?.recycle()
        velocityTracker = null

        moveEndListener?.invoke()
    }

    override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
        scale *= scaleGestureDetector.scaleFactor

        // Keep the scale between 0.5 and 4
        scale = 0.5f.coerceAtLeast(scale.coerceAtMost(4f))
        moved = true
        scaleListener?.invoke(scale)

        return true
    }

    override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
        scaleBeginListener?.invoke()
        return true
    }

    override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
        scaleEndListener?.invoke()
    }


    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // When disabled, events are still consumed, but the detectors never see them, so no
        // listener fires.
        if(!enabled)return true

        motionEvent?.let {
            // The detectors run before the action checks, so any move or scale callback caused by
            // this same event has already set moved.
            moveDetector.onTouchEvent(it)
            scaleDetector.onTouchEvent(it)

            if(it.action == MotionEvent.ACTION_DOWN){
                moved = false
            }

            if(it.action == MotionEvent.ACTION_CANCEL){

                touchUpListener?.invoke()

                moved = false
            }

            if(it.action == MotionEvent.ACTION_UP){

                touchUpListener?.invoke()

                // A tap is reported only if no move or scale happened since ACTION_DOWN, while
                // touchUpListener fires on every up.
                if(!moved){
                    touchEventListener?.invoke(it)
                }

            }
        }
        return true
    }

    companion object
}
