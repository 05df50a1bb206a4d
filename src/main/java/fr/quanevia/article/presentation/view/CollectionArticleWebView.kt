/*
 * A WebView that reports finger-down, finger-up and over-scroll events to an optional listener.
 * Each event is then passed on to the normal WebView handling, so scrolling and touches still
 * behave as usual.
 */
package fr.quanevia.article.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class CollectionArticleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    var listener: TouchAndScrollListener? = null

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        listener?.onEdgeOverScrolled()
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only exact down and up actions notify the listener; move, cancel and extra-pointer
        // actions go straight to the superclass.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> listener?.onTouchPressed()
            MotionEvent.ACTION_UP -> listener?.onTouchReleased()
        }
        return super.onTouchEvent(event)
    }

    interface TouchAndScrollListener {
        fun onTouchReleased()
        fun onTouchPressed()
        fun onEdgeOverScrolled()
    }
}
