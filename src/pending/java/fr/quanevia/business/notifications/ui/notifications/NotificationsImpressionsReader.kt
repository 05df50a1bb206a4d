/*
 * Tracks which notification rows are on screen, to start and end their impressions. On
 * construction it registers itself as a scroll listener on the list and as an observer of the
 * owner's lifecycle. Every scroll, every resume and every switch to visible re-checks the visible
 * rows. Every pause and every switch to hidden ends the impressions of rows in the visible range.
 * The adapter must be a NotificationAdapter and the layout manager a LinearLayoutManager, because
 * both are cast on each check.
 */
package fr.quanevia.business.notifications.ui.notifications

import adapters.NotificationAdapter
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import items.NotificationItem

class NotificationsImpressionsReader(
    private val recyclerView: RecyclerView,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.OnScrollListener(),
    LifecycleObserver {

    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

    /**
     * Starts true, so lifecycle events report before setVisibleToUser is first called.
     */
    private var isVisibleToUser = true

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        recyclerView.addOnScrollListener(this)
    }

    private fun reportVisibleImpressions() {
        val adapter = recyclerView.adapter as NotificationAdapter
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val visiblePosition = layoutManager.findFirstVisibleItemPosition()
        val visiblePosEnd = layoutManager.findLastVisibleItemPosition()
        // Rejects empty or inconsistent ranges. For example, first 2 and last 5 with a list of
        // size 5 fails because 6 > 5. The bad range is logged and nothing is reported.
        if (visiblePosition < 0 || visiblePosEnd < 0 || visiblePosition > visiblePosEnd || visiblePosEnd + 1 > adapter.currentList.size) {
            val errorMessage =
                "NotificationImpressionsReader : first : $visiblePosition, last : $visiblePosEnd, " +
                        " adapter.data.count() : ${adapter.currentList.size}"
            FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
            return
        }

        for ((index, notificationItem) in adapter.currentList.subList(visiblePosition, visiblePosEnd + 1).withIndex()) {
            val position = index + visiblePosition
            val view = layoutManager.findViewByPosition(position)
            // A missing view is logged, but the loop continues. isViewHalfVisible then returns
            // false, so the item's impression ends.
            if (view == null) {
                val errorMessage =
                    "NotificationImpressionsReader view null: view position : $position, " +
                            "first : $visiblePosition, last : $visiblePosEnd, " +
                            " adapter.data.count() : ${adapter.currentList.size}"
                FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
            }

            if (notificationItem is NotificationItem.Notification) {
                val isViewHalfVisible = isViewHalfVisible(view)
                if (isViewHalfVisible) {
                    notificationItem.startImpression()
                } else {
                    notificationItem.endImpression()
                }
            }
        }
    }

    private fun reportHiddenImpressions() {
        val adapter = recyclerView.adapter as NotificationAdapter
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val visiblePosition = layoutManager.findFirstVisibleItemPosition()
        val visiblePosEnd = layoutManager.findLastVisibleItemPosition()
        // Clamps the end to the last index. For example, last 6 with a size of 5 gives 4. An empty
        // list gives -1 and returns below.
        val clippedEnd =
            if (visiblePosEnd + 1 > adapter.currentList.size) adapter.currentList.size - 1 else visiblePosEnd
        if (visiblePosition < 0 || clippedEnd < 0) {
            return
        }

        // If first is past the clamped end, the whole list is swept. For example, first 6 and end
        // 4 makes start 0, which ends impressions for indices 0 to 4.
        val start = if (visiblePosition > clippedEnd) 0 else visiblePosition

        for (notificationItem in adapter.currentList.subList(start, clippedEnd + 1)) {
            // Only notifications that have a non-blank impressionId get endImpression.
            if (notificationItem is NotificationItem.Notification &&
                !notificationItem.impressionId.isNullOrBlank()
            ) {
                notificationItem.endImpression()
            }
        }
    }

    // A view counts as seen when most of it is on screen or it covers half of the list.
    private fun isViewHalfVisible(view: View?): Boolean {
        if (view == null) {
            return false
        }

        val height = view.height
        val top = view.y
        val height2 = recyclerView.height
        when {
            top >= 0 -> {
                // The visible part is the list height minus top. With a list of 1000 and a view of
                // 300, a top of 700 leaves 300, which is over 240, so true. A top of 800 leaves
                // 200, which fails both tests.
                if (height2 - top > height * 0.8 || height2 - top > height2 * 0.5) {
                    return true
                }
            }
            top < 0 -> {
                // Here -top is the part hidden above the list. For a view of 300 at top -50, 50 is
                // under 60, so true. At top -200, 100 is neither under 60 nor over 500, so false.
                if (-top < height * 0.2 || (height + top) > height2 * 0.5) {
                    return true
                }
            }
        }

        return false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun hidden() {
        // Lifecycle events act only while the tab is marked visible, so a hidden tab does not
        // report again on pause or resume.
        if (isVisibleToUser) {
            reportHiddenImpressions()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun visible() {
        if (isVisibleToUser) {
            reportVisibleImpressions()
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        // Runs on every scroll callback, so items are re-checked continuously while the list
        // moves.
        reportVisibleImpressions()
    }

    fun setVisibleToUser(visible: Boolean) {
        // Only a real change triggers a report. Passing the current value again does nothing.
        val willBeVisible: Boolean = !isVisibleToUser && visible
        val willBeHidden: Boolean = isVisibleToUser && !visible

        // The flag is stored before reporting, so lifecycle callbacks that arrive later see the
        // new state.
        isVisibleToUser = visible

        if (willBeVisible) {
            reportVisibleImpressions()
        }

        if (willBeHidden) {
            reportHiddenImpressions()
        }
    }
}
