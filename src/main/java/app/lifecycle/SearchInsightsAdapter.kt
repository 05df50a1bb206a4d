/*
 * Shows insight search results as article rows, a loading placeholder, an empty-result message or
 * a retry row. The same flow applies: submitData hands a full list to ListAdapter, the diff
 * callback decides which rows change, and each item's viewType selects a holder whose bind casts
 * the item back to its subclass. Article taps and retries go to the InsightActions passed in.
 */
package app.lifecycle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.binding2.ButtonTextImageBinding
import app.binding2.FrameLayoutBinding
import app.binding2.IconTextsBinding
import app.search2.SearchInsight
import viewholders.EmptyResultViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder
import app.suggestion.InsightViewHolder

class SearchInsightsAdapter(
        private val interactor: InsightActions
) : ListAdapter<SearchInsightsAdapter.InsightItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<InsightItem>() {
    /**
     * Insights match by article id. Each of the other kinds matches any item of the same kind.
     */
    override fun areItemsTheSame(oldItem: InsightItem, newItem: InsightItem) = when {
        oldItem is InsightItem.Insight && newItem is InsightItem.Insight -> oldItem.article.id == newItem.article.id
        oldItem is InsightItem.EmptyState && newItem is InsightItem.EmptyState || oldItem is InsightItem.Loading && newItem is InsightItem.Loading || oldItem is InsightItem.Error && newItem is InsightItem.Error -> true
        else -> false
    }

    /**
     * This uses equals: field equality for the Insight and EmptyState data classes and the single
     * Loading object. Error compares by identity, so a new Error instance counts as changed and is
     * rebound.
     */
    override fun areContentsTheSame(oldItem: InsightItem, newItem: InsightItem): Boolean {
        return oldItem == newItem
    }
}) {

    fun submitData(data: List<InsightItem>) {
        submitList(data)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    // Casts rely on viewType pairing each holder with its item subclass. Loading rows match no
    // branch and are left unbound.
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (viewHolder) {
            is InsightViewHolder -> viewHolder.bind(item as InsightItem.Insight)
            is RetryViewHolder -> viewHolder.setButtonText((item as InsightItem.Error).retryable)
            is EmptyResultViewHolder -> {
                item as InsightItem.EmptyState
                viewHolder.showEmptyMessage(item.title, item.subtitle)
            }
        }
    }

    // The else branch covers TYPE_ERROR and any unlisted view type with a retry row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The holder's click lambda hands its item straight to onInsightClick.
            InsightItem.TYPE_INSIGHT -> InsightViewHolder(
                    IconTextsBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false)) { article ->
                interactor.onInsightClick(article)
            }
            InsightItem.TYPE_LOADING -> SimpleViewHolder(
                    FrameLayoutBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false))
            InsightItem.TYPE_EMPTY -> EmptyResultViewHolder(
                    ButtonTextImageBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false))
            else -> RetryViewHolder(ButtonRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false)) { interactor.onRetry() }
        }
    }

    interface InsightActions {
        fun onInsightClick(article: InsightItem.Insight)
        fun onRetry()
    }

    // Each subclass fixes its viewType through the constructor argument. Loading is a singleton,
    // so every loading row shares one instance.
    sealed class InsightItem(val viewType: Int) {
        data class Insight(val article: SearchInsight) : InsightItem(TYPE_INSIGHT)

        object Loading : InsightItem(TYPE_LOADING)
        data class EmptyState(val title: String, val subtitle: String) : InsightItem(TYPE_EMPTY)
        class Error(val retryable: Boolean) : InsightItem(TYPE_ERROR)

        /**
         * These are the values that getItemViewType returns and onCreateViewHolder matches.
         */
        companion object {
            const val TYPE_INSIGHT = 1
            const val TYPE_LOADING = 2
            const val TYPE_EMPTY = 3
            const val TYPE_ERROR = 4
        }
    }
}
