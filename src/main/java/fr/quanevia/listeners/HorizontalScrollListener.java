/*
 * Turns horizontal scrolling into one-step page events. On each scroll it checks whether the last
 * or first visible item sits exactly centered on the device screen. If the first visible position
 * has moved past currentVisiblePosition in the scroll direction, it notifies the listener and
 * shifts that counter by one.
 */
package fr.quanevia.listeners;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager linearLayoutManager;
    OnHorizontalScrollListener scrollListener;

    public HorizontalScrollListener(LinearLayoutManager linearLayoutManager, OnHorizontalScrollListener scrollListener) {
        this.linearLayoutManager = linearLayoutManager;
        this.scrollListener = scrollListener;
        // If the list has not been laid out yet, this is RecyclerView.NO_POSITION (-1).
        currentVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItem == -1) return;
        View lastVisibleItemView = linearLayoutManager.findViewByPosition(lastVisibleItem);

        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = linearLayoutManager.findViewByPosition(firstVisibleItem);

        // These are the edges an item of that width would have if centered: on a 1080 px screen
        // with an 800 px item, left is 140 and right is 940. padding1 and padding2 are 0 only when
        // the last or first item sits exactly there.
        int lastVisibleLeft = (screenWidth - lastVisibleItemView.getWidth()) / 2;
        int firstVisibleRight = (screenWidth - firstVisibleItemView.getWidth()) / 2 + firstVisibleItemView.getWidth();

        int padding1 = lastVisibleItemView.getLeft() - lastVisibleLeft;
        int padding2 = firstVisibleRight - firstVisibleItemView.getRight();

        if (dx > 0){
            // Exact pixel equality is needed, so a scroll step that jumps past the centered spot
            // sends no event, and the counter moves by one however far the position changed.
            if (padding1 == 0 && firstVisibleItem > currentVisiblePosition) {
                scrollListener.onRightScrolled(firstVisibleItem);
                ++currentVisiblePosition;
            }
        } else if (dx < 0) {
            if (padding2 == 0 && firstVisibleItem <= currentVisiblePosition) {
                scrollListener.onLeftScrolled(firstVisibleItem);
                --currentVisiblePosition;
            }
        }
    }

    int currentVisiblePosition;

    public interface OnHorizontalScrollListener {
        void onLeftScrolled(int position);

        void onRightScrolled(int position);
    }
}
