package com.syvinor.shake.internal

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.syvinor.shake.internal.domain.models.TouchEvent

/**
 * Keeps the user's last tap on the app's screens (WindowCallbackWrapper hands it every ACTION_DOWN)
 * as a TouchEvent naming the view that was hit. A report takes the tap that led to it; stop()
 * clears that one when the kit closes, so the next report does not reuse it. A crash report takes
 * the last tap seen, whenever it was.
 */
internal class TouchTracker {

    @Volatile
    private var reportTouchEvent: TouchEvent? = null

    @Volatile
    private var crashTouchEvent: TouchEvent? = null

    fun trackTouch(event: MotionEvent, activity: Activity) {
        val root = activity.window?.decorView ?: return
        val view = findTouchedView(root, event.rawX.toInt(), event.rawY.toInt()) ?: return
        val label = ViewUtils.getViewLabel(view)
        val touchEvent = TouchEvent().apply {
            className = view.javaClass.simpleName
            propertyType = label.first
            property = label.second
            touchType = "tap"
            timestamp = DateUtils.getCurrentTimestamp()
        }
        reportTouchEvent = touchEvent
        crashTouchEvent = touchEvent
    }

    fun getReportTouchEvent(): TouchEvent? = reportTouchEvent

    fun getCrashTouchEvent(): TouchEvent? = crashTouchEvent

    fun stop() {
        reportTouchEvent = null
    }

    /** The deepest visible view under the point (screen coordinates); later children lie on top. */
    private fun findTouchedView(root: View, x: Int, y: Int): View? {
        val hit = (listOf(root) + ViewUtils.getAllDescendants(root)).filter { view ->
            view.isShown && Rect().also { view.getGlobalVisibleRect(it) }.contains(x, y)
        }
        return hit.lastOrNull { it.isClickable } ?: hit.lastOrNull()
    }
}
