package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a screen's toolbar title once its list has scrolled past the heading, and hides it when the
 * list is back at the top (written from its callers).
 */
internal class ScrollFadeListener(private val title: View?) : RecyclerView.OnScrollListener() {

    init {
        title?.alpha = 0f
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset()
        val headingHeight = recyclerView.getChildAt(0)?.height ?: 0
        title?.alpha = if (headingHeight <= 0) 1f else (offset.toFloat() / headingHeight).coerceIn(0f, 1f)
    }
}
