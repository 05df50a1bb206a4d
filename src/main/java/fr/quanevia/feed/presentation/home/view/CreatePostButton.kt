package fr.quanevia.feed.presentation.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import filters.FeedItemDeleted
import fr.quanevia.R

/**
 * The feed's "write a post" button (HomeFeedFragment): it opens the post composer, steps out of the
 * way while the member scrolls down the feed and comes back when she scrolls up.
 */
class CreatePostButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    init {
        setText(R.string.home_feed_create_post)
    }

    /** The label for the feed's [filter]: the composer writes a post whatever rows the feed leaves out. */
    fun setState(filter: FeedItemDeleted?) {
        setText(R.string.home_feed_create_post)
    }

    /** [isScrollingDown]: the list moved up by a scroll, so the button slides below the screen's edge. */
    fun setOffset(offset: Int, isScrollingDown: Boolean) {
        val target = if (isScrollingDown && offset > 0) (height + bottomMargin()).toFloat() else 0f
        if (translationY != target) animate().translationY(target).setDuration(200L).start()
    }

    private fun bottomMargin(): Int = (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
}
