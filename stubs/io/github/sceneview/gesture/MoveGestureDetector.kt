// Stand-in for SceneView's MoveGestureDetector (io.github.sceneview:sceneview, not served): reports the begin, steps and end of a drag.
package io.github.sceneview.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.hypot

class MoveGestureDetector(context: Context, private val listener: OnMoveListener) {
    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector, event: MotionEvent): Boolean
        fun onMove(detector: MoveGestureDetector, event: MotionEvent): Boolean
        fun onMoveEnd(detector: MoveGestureDetector, event: MotionEvent)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    var isInProgress = false
        private set

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isInProgress = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isInProgress && hypot(event.x - downX, event.y - downY) > touchSlop) {
                    isInProgress = listener.onMoveBegin(this, event)
                }
                if (isInProgress) listener.onMove(this, event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isInProgress) listener.onMoveEnd(this, event)
                isInProgress = false
            }
        }
        return true
    }
}
