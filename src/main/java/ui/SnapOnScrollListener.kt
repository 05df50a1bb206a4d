package ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** What a [SnapOnScrollListener] reports: the list's scroll state and moves, and the position it snapped to. */
interface OnSnapListener {
    fun onScrollStateChanged(newState: Int)
    fun onSnapPositionChanged(position: Int)
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
}

/** Reports a list's scrolling to [listener], and the position [snapHelper] snapped to each time the list stops on a new one. */
class SnapOnScrollListener(private val snapHelper: SnapHelper, private val listener: OnSnapListener) : RecyclerView.OnScrollListener() {
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        listener.onScrollStateChanged(newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager ?: return
            val position = snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: return
            if (position != snapPosition) {
                snapPosition = position
                listener.onSnapPositionChanged(position)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = listener.onScrolled(recyclerView, dx, dy)
}
