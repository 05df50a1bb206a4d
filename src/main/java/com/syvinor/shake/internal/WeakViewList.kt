package com.syvinor.shake.internal

import android.view.View
import java.lang.ref.WeakReference

/**
 * Maintains weak references to [View]s and provides methods to add, remove and get them.
 */
internal class WeakViewList {

    /**
     * References whose views were collected stay in this list until removed or cleared; only
     * getViews skips them.
     */
    private val views = mutableListOf<WeakReference<View>>()

    /**
     * Adds [views] to list if [views] do not exist in the list.
     */
    fun addViews(vararg views: View) {
        for (view in views) {
            // Identity check, so a view is never stored twice. Each check scans the whole list,
            // making a call with n views O(n·size).
            if (!containsView(view)) {
                this.views.add(WeakReference(view))
            }
        }
    }

    /**
     * @return Views that are not removed in memory.
     */
    fun getViews(): List<View?> {
        val result = mutableListOf<View>()

        for (view in views) {
            val capturedView = view.get()
            if (capturedView != null) result.add(capturedView)
        }

        return result
    }

    /**
     * @return true if the list contains [view]. Otherwise, false.
     */
    fun containsView(view: View): Boolean {
        for (weakView in views) {
            // Reference equality, so a different view that is equals() to this one does not count
            // as contained.
            if (weakView.get() === view) {
                return true
            }
        }
        return false
    }

    /**
     * Removes list view references for [views].
     */
    fun removeViews(vararg views: View) {
        for (view in views) {
            // The iterator is used so removal during traversal does not throw
            // ConcurrentModificationException; all matching references are removed.
            val iterator = this.views.listIterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.get() === view) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Clears list.
     */
    fun clearViews() {
        views.clear()
    }
}
