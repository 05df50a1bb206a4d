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
import insights.InsightViewHolder

class SearchInsightsAdapter(
        private val interactor: InsightActions
) : ListAdapter<SearchInsightsAdapter.UiInsightData, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<UiInsightData>() {
    /**
     * Insights match by article id. Empty, Loading and Error rows match any row of the same kind,
     * so a state swap rebinds in place.
     */
    override fun areItemsTheSame(oldItem: UiInsightData, newItem: UiInsightData) = when {
        oldItem is UiInsightData.Insight && newItem is UiInsightData.Insight -> oldItem.article.id == newItem.article.id
        oldItem is UiInsightData.Empty && newItem is UiInsightData.Empty || oldItem is UiInsightData.Loading && newItem is UiInsightData.Loading || oldItem is UiInsightData.Error && newItem is UiInsightData.Error -> true
        else -> false
    }

    /**
     * This relies on equals. Insight, Empty and the Loading object compare by value, but Error
     * compares by identity. A newly created Error therefore always counts as changed and is
     * rebound.
     */
    override fun areContentsTheSame(oldItem: UiInsightData, newItem: UiInsightData): Boolean {
        return oldItem == newItem
    }
}) {

    fun submitData(data: List<UiInsightData>) {
        submitList(data)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    // The casts assume each holder was created for the matching viewType. A mismatch throws
    // ClassCastException. Loading rows need no binding.
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (viewHolder) {
            is InsightViewHolder -> viewHolder.bindInsight(item as UiInsightData.Insight)
            is RetryViewHolder -> viewHolder.setButtonText((item as UiInsightData.Error).retryable)
            is EmptyResultViewHolder -> {
                item as UiInsightData.Empty
                viewHolder.showEmptyState(item.title, item.subtitle)
            }
        }
    }

    // The else branch serves TYPE_ERROR and any other value.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The click callback passes back the whole Insight wrapper, not only the article.
            UiInsightData.TYPE_INSIGHT -> InsightViewHolder(
                    IconTextsBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false)) { article ->
                interactor.onInsightClick(article)
            }
            UiInsightData.TYPE_LOADING -> SimpleViewHolder(
                    FrameLayoutBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false))
            UiInsightData.TYPE_EMPTY -> EmptyResultViewHolder(
                    ButtonTextImageBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false))
            else -> RetryViewHolder(ButtonRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false)) { interactor.onRetry() }
        }
    }

    interface InsightActions {
        fun onInsightClick(article: UiInsightData.Insight)
        fun onRetry()
    }

    // Type constants repeat SearchClubsAdapter's values, but each adapter owns its own pool of
    // view types.
    sealed class UiInsightData(val viewType: Int) {
        data class Insight(val article: SearchInsight) : UiInsightData(TYPE_INSIGHT)

        object Loading : UiInsightData(TYPE_LOADING)
        data class Empty(val title: String, val subtitle: String) : UiInsightData(TYPE_EMPTY)
        /**
         * Error has no equals override, which affects areContentsTheSame above.
         */
        class Error(val retryable: Boolean) : UiInsightData(TYPE_ERROR)

        companion object {
            const val TYPE_INSIGHT = 1
            const val TYPE_LOADING = 2
            const val TYPE_EMPTY = 3
            const val TYPE_ERROR = 4
        }
    }
}
