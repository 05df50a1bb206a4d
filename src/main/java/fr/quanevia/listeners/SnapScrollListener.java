/*
 * Snaps a horizontal RecyclerView once scrolling goes idle, using the same centered-edge geometry
 * as SnapFlingListener. It centers the first visible item when the last one starts right of the
 * screen center. It centers the last item when the first one ends left of the center.
 */
package fr.quanevia.listeners;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnapScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager linearLayoutManager;

    public SnapScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            View lastVisibleItemView = linearLayoutManager.findViewByPosition(lastVisibleItem);

            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisibleItemView = linearLayoutManager.findViewByPosition(firstVisibleItem);

            int lastVisibleLeft = (screenWidth - lastVisibleItemView.getWidth()) / 2;
            int firstVisibleRight = (screenWidth - firstVisibleItemView.getWidth()) / 2 + firstVisibleItemView.getWidth();

            int padding1 = lastVisibleItemView.getLeft() - lastVisibleLeft;
            int padding2 = firstVisibleRight - firstVisibleItemView.getRight();

            // When both items straddle the center, nothing moves. The snap scroll ends in another
            // idle state, which then stops: a centered 800 px item on a 1080 px screen has left
            // 140 and right 940, so neither edge is past 540.
            int center= screenWidth/2;
            if(lastVisibleItemView.getLeft()>center){
                recyclerView.smoothScrollBy(-padding2, 0);
            } else if (firstVisibleItemView.getRight()<center){
                recyclerView.smoothScrollBy(padding1, 0);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
