/*
 * Sizes a carousel cell so that visibleItemCount - 1 whole cells, their gaps and a fraction of the
 * last cell fill the given width, with the height set to the width times itemRatio.
 */
package app.carousel

import android.util.Size

object ItemSizeCalculator {

    fun computeSize(itemInfo: ItemInfo): Size {
        val rvWidth = itemInfo.recyclerViewWidth
        val visibleItems = itemInfo.visibleItemCount

        // Example: width 1000, 3 visible items, spacing 20 and a last-item fraction of 0.5 give
        // (1000 - 40) / 2.5 = 384. A ratio of 1.5 then gives a height of 576.
        val itemWidth = rvWidth.minus(itemInfo.spacingWidth * (visibleItems - 1)) /
            (
                visibleItems - 1
                    + itemInfo.lastItemVisiblePercentage
                )
        val itemHeight = itemWidth * itemInfo.itemRatio
        return Size(itemWidth.toInt(), itemHeight.toInt())
    }

    data class ItemInfo(
        val recyclerViewWidth: Int,
        val visibleItemCount: Int,
        val lastItemVisiblePercentage: Float,
        val spacingWidth: Int,
        val itemRatio: Float
    )
}
