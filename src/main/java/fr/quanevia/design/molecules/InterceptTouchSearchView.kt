/*
 * Extends SearchView to call an optional callback each time a touch gesture starts over it. The
 * event is then passed to the default interception, so the child views still receive the touch.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SearchView

open class InterceptTouchSearchView(context: Context, attributeSet: AttributeSet?) :
    SearchView(context, attributeSet) {

    var onActionDownIntercepted: (() -> Unit)? = null
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            onActionDownIntercepted?.invoke()
        }
        return super.onInterceptTouchEvent(event)
    }
}
