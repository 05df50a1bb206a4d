/*
 * Replaces the layout manager's smooth scroll with a SpeedyScroller, and starts it half a second
 * later from the RecyclerView's message queue.
 */
package com.syvinor.shake.internal.helpers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class SpeedyLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller = SpeedyScroller(recyclerView.context)

        linearSmoothScroller.targetPosition = position
        // Each call posts its own start after 500 ms, and starting a scroller stops any smooth
        // scroll still running.
        recyclerView.postDelayed(
            { this@SpeedyLinearLayoutManager.startSmoothScroll(linearSmoothScroller) },
            500
        )
    }
}
