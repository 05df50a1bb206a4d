/*
 * Reports to an EndsReachedListener when a linear or grid RecyclerView is scrolled into the bottom
 * prefetch window or shows its first item fully. Each scroll callback reads positions fresh from
 * the layout manager. Other layout managers are ignored, and so is a null adapter.
 */
package fr.quanevia.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Last fully visible position that fired onBottomReached, or -1; it stops one position from
     * firing twice.
     */
    private int completeLastProcessed = -1;
    private int span = 1;

    private EndsReachedListener listener;

    public interface EndsReachedListener {

        void onBottomReached();

        void onTopReached();
    }

    public EndlessRecyclerScrollListener(EndsReachedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            onScrolledInLinearLayoutManager(recyclerView);
        }
    }

    private synchronized void onScrolledInLinearLayoutManager(RecyclerView recyclerView) {

        // the number of columns (1 if LinearLayoutManager)
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        if (layoutManager instanceof GridLayoutManager) {
            span = ((GridLayoutManager) layoutManager).getSpanCount();
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int lastVisibleView = layoutManager.findLastVisibleItemPosition();
        int complete = layoutManager.findLastCompletelyVisibleItemPosition();
        int completeFirst = layoutManager.findFirstCompletelyVisibleItemPosition();

        if (adapter != null) {
            // Scrolling back above the recorded position clears it, so re-entering the window
            // fires again.
            if (completeLastProcessed > complete) {
                completeLastProcessed = -1;
            }
            // The window is counted in rows from the end. With 50 items and span 1, only complete
            // == 45 qualifies (45 > 44 and 45 < 46); with span 2, positions 39 to 41 qualify.
            // Nothing fires here while item 0 is fully visible.
            if (completeLastProcessed != complete && completeFirst != 0 && complete > adapter.getItemCount() - (span * 6) && complete < adapter.getItemCount() - (span * 4)) {
                completeLastProcessed = complete;
                listener.onBottomReached();
            } else if (lastVisibleView == adapter.getItemCount() - 1 && complete == -1 && completeFirst == -1) {
                listener.onBottomReached();
            } else if (lastVisibleView == adapter.getItemCount() - (span * 4) - 1 && complete == -1 && completeFirst == -1) {
                listener.onBottomReached();
            }
            // This is checked apart from the bottom cases and repeats on every scroll while item 0
            // is fully visible.
            if (completeFirst == 0) {
                listener.onTopReached();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
