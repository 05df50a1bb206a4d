/*
 * Turns a list of FeedItem values into RecyclerView rows, and DIFF works out what changed whenever
 * a new list is submitted. getItemViewType gives each item one of five view types,
 * onCreateViewHolder builds a post holder or a bare PlainHolder for that type, and
 * onBindViewHolder fills posts and sizes the spacer and hidden rows. Every post holder shares the
 * one presenter, so setFrom reaches all rows at once.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostItemBinding
import app.trackable.PostViewHolder
import fr.quanevia.R
import fr.quanevia.common.domain.model.FeedItem
import presenter.FeedPresenter

/**
 * The rows of a FeedView: posts (PostViewHolder, their actions go to [presenter]), the loading row, the empty-feed row
 * and the blank space closing the list; an AlgoVersion row takes no room.
 */
class FeedAdapter(private val presenter: FeedPresenter) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(DIFF) {

    /** Names the feed in what its rows open. */
    fun setFrom(from: String) {
        // The value goes on the shared presenter, not on the holders, so rows that are already
        // bound see it too.
        presenter.from = from
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is FeedItem.Item -> TYPE_POST
        FeedItem.Loading -> TYPE_LOADING
        FeedItem.Empty -> TYPE_EMPTY
        is FeedItem.BottomSpacer -> TYPE_SPACER
        is FeedItem.AlgoVersion, is FeedItem.Header -> TYPE_NONE
    }

    /**
     * Loading, empty, spacer and hidden rows each get a PlainHolder. Only the post type gets a
     * holder that binds item data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_POST -> PostViewHolder(PostItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), presenter, false)
        TYPE_LOADING -> PlainHolder(ProgressBar(parent.context))
        TYPE_EMPTY -> PlainHolder(TextView(parent.context).apply {
            setText(R.string.activities_empty_publications)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        })
        else -> PlainHolder(View(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            holder is PostViewHolder && item is FeedItem.Item -> holder.bind(item)
            // The layout params are set on every bind because a recycled spacer may have been
            // sized for another offset. A bottomOffset of 120 gives a full-width row 120 pixels
            // tall, and a null offset gives a row of height 0.
            item is FeedItem.BottomSpacer -> holder.itemView.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.bottomOffset ?: 0)
            // A width and height of 0 keep these items in the adapter's list, so diffing still
            // covers them, while they take no space on screen.
            item is FeedItem.AlgoVersion || item is FeedItem.Header -> holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    private class PlainHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // A starting size of full width and content height. Spacer and hidden rows replace
            // these params when they are bound.
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    companion object {
        private const val TYPE_POST = 0
        private const val TYPE_LOADING = 1
        private const val TYPE_EMPTY = 2
        private const val TYPE_SPACER = 3
        private const val TYPE_NONE = 4

        private val DIFF = object : DiffUtil.ItemCallback<FeedItem>() {
            // Rows match by id, so an item keeping its id is updated in place rather than removed
            // and inserted. For contents, two posts compare with equalsAdapter and every other
            // kind compares with equals.
            override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
                if (oldItem is FeedItem.Item && newItem is FeedItem.Item) oldItem.equalsAdapter(newItem) else oldItem == newItem
        }
    }
}
