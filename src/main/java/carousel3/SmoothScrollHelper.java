/*
 * Smoothly scrolls a RecyclerView so the item at a given adapter position ends up centred instead
 * of just visible at one edge. The public entry point hands off to a private helper. That helper
 * builds a LinearSmoothScroller with an overridden offset calculation and passes it to the layout
 * manager.
 */
package carousel3;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothScrollHelper {
    public static final void scrollToCenter(RecyclerView recyclerView, int i) {
        smoothScroll(recyclerView, i);
    }

    private static final void smoothScroll(RecyclerView recyclerView, int i) {
        Context context = recyclerView.getContext();
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // Averaging the start- and end-aligned offsets centers the target view
                int dxToLeft = super.calculateDxToMakeVisible(view, -1);
                int dxToRight = super.calculateDxToMakeVisible(view, 1);
                // For example, a start-aligned offset of -300 and an end-aligned offset of -100
                // give -200, which leaves equal space on both sides.
                return (dxToLeft + dxToRight) / 2;
            }
        };
        // The target position has to be set before the scroller is started, because the scroll
        // goes toward that position.
        smoothScroller.setTargetPosition(i);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager attached, the request is dropped silently: no scroll starts and
        // nothing is thrown.
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }
}
