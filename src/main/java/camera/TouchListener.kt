package camera

import android.view.MotionEvent

interface TouchListener {
    /**
     * Returns false by default, so the event is not consumed.
     */
    fun handleTouch(event: MotionEvent): Boolean = false
    fun reset() {
        // do nothing by default
    }
}
