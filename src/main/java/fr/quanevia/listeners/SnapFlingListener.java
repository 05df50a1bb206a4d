/*
 * Replaces a RecyclerView fling with a smooth scroll that centers either the first or the last
 * visible item on the screen. The choice depends on velocityX and on where those items sit
 * relative to the screen center. Returning true tells RecyclerView the fling is handled.
 */
package fr.quanevia.listeners;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnapFlingListener extends RecyclerView.OnFlingListener {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    public SnapFlingListener(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        this.recyclerView = recyclerView;
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {

        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        View lastVisibleItemView = linearLayoutManager.findViewByPosition(lastVisibleItem);

        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = linearLayoutManager.findViewByPosition(firstVisibleItem);

        int lastVisibleLeft = (screenWidth - lastVisibleItemView.getWidth()) / 2;
        int firstVisibleRight = (screenWidth - firstVisibleItemView.getWidth()) / 2 + firstVisibleItemView.getWidth();

        // smoothScrollBy(padding1) moves the last item's left edge to its centered spot, and
        // smoothScrollBy(-padding2) does the same for the first item's right edge. On a 1080 px
        // screen with 800 px items and the last item's left at 400, padding1 is 260, and scrolling
        // by it brings that edge to 140.
        int padding1 = lastVisibleItemView.getLeft() - lastVisibleLeft;
        int padding2 = firstVisibleRight - firstVisibleItemView.getRight();

        // Below 1000 px/s, the items' side of the center decides, and velocity only breaks a tie
        // when both straddle it. At or above that speed, velocity alone decides, with the opposite
        // item chosen for each sign.
        if(Math.abs(velocityX)<1000){
            int center= screenWidth/2;
            if(lastVisibleItemView.getLeft()>center){
                recyclerView.smoothScrollBy(-padding2, 0);
            } else if (firstVisibleItemView.getRight()<center){
                recyclerView.smoothScrollBy(padding1, 0);
            } else{
                if(velocityX>0){
                    recyclerView.smoothScrollBy(-padding2, 0);
                } else{
                    recyclerView.smoothScrollBy(padding1, 0);
                }
            }
        } else {
            if(velocityX>0){
                recyclerView.smoothScrollBy(padding1, 0);
            } else{
                recyclerView.smoothScrollBy(-padding2, 0);
            }
        }
        return true;
    }
}
