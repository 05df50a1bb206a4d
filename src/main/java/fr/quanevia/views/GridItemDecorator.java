/*
 * Sets the offsets of each item in a grid of mGridSize columns. Columns are split by
 * mSizeGridSpacingPx, each row after the first gets top spacing, and the last adapter item gets
 * bottom spacing. mNeedLeftSpacing carries state from one call to the next: a first-column item
 * sets it and the item right after reads it. So the result depends on items being measured in
 * adapter order.
 */
package fr.quanevia.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecorator extends RecyclerView.ItemDecoration {
  private int mGridSize;

  private boolean mNeedLeftSpacing = false;

  private int mSizeGridSpacingPx;

  public GridItemDecorator(int gridSpacingPx, int gridSize) {
    mSizeGridSpacingPx = gridSpacingPx;
    mGridSize = gridSize;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    float totalSpacing = (mGridSize - 1) * (float) mSizeGridSpacingPx;
    float itemWidth = (parent.getWidth() - totalSpacing) / mGridSize;

    // extra is how much narrower each cell must be than width/mGridSize. For example, width 1000
    // with 3 columns and 20px spacing gives itemWidth (1000-40)/3 = 320, and extra is 333 - 320 =
    // 13.
    int extra = parent.getWidth() / mGridSize - (int) itemWidth;

    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
    int itemPosition = layoutParams.getViewAdapterPosition();

    if (itemPosition < mGridSize)
      outRect.top = 0;
    else outRect.top = mSizeGridSpacingPx;

    // The first column stays flush with the left edge, and the last column stays flush with the
    // right edge.
    if (itemPosition % mGridSize == 0) {
      outRect.left = 0;
      outRect.right = extra;
      mNeedLeftSpacing = true;
    } else if ((itemPosition + 1) % mGridSize == 0) {
      mNeedLeftSpacing = false;
      outRect.right = 0;
      outRect.left = extra;
    } else if (mNeedLeftSpacing) {
      mNeedLeftSpacing = false;
      outRect.left = mSizeGridSpacingPx - extra;
      //set Right offset for second-to-last element in a row
      if ((itemPosition + 2) % mGridSize == 0) {
        outRect.right = mSizeGridSpacingPx - extra;
      } else {
        outRect.right = mSizeGridSpacingPx / 2;
      }
    } else if ((itemPosition + 2) % mGridSize == 0) {
      mNeedLeftSpacing = false;
      outRect.left = mSizeGridSpacingPx / 2;
      outRect.right = mSizeGridSpacingPx - extra;
    } else {
      mNeedLeftSpacing = false;
      outRect.left = mSizeGridSpacingPx / 2;
      outRect.right = mSizeGridSpacingPx / 2;
    }

    // This requires the RecyclerView to have an adapter set.
    if (itemPosition == parent.getAdapter().getItemCount() - 1)
      outRect.bottom = mSizeGridSpacingPx;
    else outRect.bottom = 0;
  }
}
