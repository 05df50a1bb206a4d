package fr.quanevia.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same gap between the items of a horizontal list (missing; written from its caller, the sticker strip):
 * every item but the last gets the gap on its right.
 */
public class HorizontalSpaceItemDecorator extends RecyclerView.ItemDecoration {

    private final int spacePx;

    public HorizontalSpaceItemDecorator(int spacePx) {
        this.spacePx = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.right = spacePx;
        }
    }
}
