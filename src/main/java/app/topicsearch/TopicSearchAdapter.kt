/*
 * Feeds a RecyclerView with topic search rows and diffs each submitted list against the current
 * one through DiffUtil. Each TopicItemData subclass carries a fixed view type. getItemViewType
 * returns it, onCreateViewHolder maps it to a binding and holder, and onBindViewHolder then casts
 * the item by holder class. Row events go back through TopicSearchInteractor: checking a topic
 * selects or deselects it, the create row passes a name, and retry rows call onRetry. Callers
 * replace the whole list with submitItems, showError, showEmpty or clear.
 */
package app.topicsearch

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding2.ButtonRowBinding
import app.binding2.ButtonSubjectBinding
import app.binding2.ButtonTextImageBinding
import app.binding2.FrameLayoutBinding
import app.binding2.LinearTextBinding

import app.talvolin.holders.CreateButtonViewHolder
import app.talvolin.holders.TopicViewHolder

import app.resources.DrawableIds
import app.resources.ResourceIds

import fr.quanevia.models.items.Topic
import app.topicsearch.TopicSearchAdapter.TopicItemData
import app.topicsearch.TopicSearchAdapter.TopicItemData.CreateTopicItem
import app.topicsearch.TopicSearchAdapter.TopicItemData.EmptyItem
import app.topicsearch.TopicSearchAdapter.TopicItemData.Error
import app.topicsearch.TopicSearchAdapter.TopicItemData.Placeholder
import app.topicsearch.TopicSearchAdapter.TopicItemData.TopicItem

import viewholders.EmptyResultViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

/**
 * There are 5 [TopicItemData] items, each of which has a
 * corresponding [RecyclerView.ViewHolder] class that visualizes them.
 *
 * These are:
 * - [TopicItemData.TopicItem] - A topic entry that also has a _select_ state [TopicItemData.TopicItem.isSelected]
 * - [TopicItemData.EmptyItem] - A state shown with a [SimpleViewHolder]
 * - [TopicItemData.Placeholder] - A state dedicated to showing an empty result
 * > See [EmptyResultViewHolder.showEmptyState]
 * - [TopicItemData.Error] - A state dedicated to showing a retry button
 * - [TopicItemData.CreateTopicItem] - A state dedicated to showing a create topic button
 */
class TopicSearchAdapter(private val interactor: TopicSearchInteractor) :
    ListAdapter<TopicItemData, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<TopicItemData>() {
            /**
             * Decides row identity. Topics match by uuid, and any two items of the same non-topic
             * subclass count as the same row, so a state row is kept in place rather than removed
             * and reinserted.
             */
            override fun areItemsTheSame(oldItem: TopicItemData, newItem: TopicItemData): Boolean {
                return when {
                    oldItem is TopicItem && newItem is TopicItem -> oldItem.topic.uuid == newItem.topic.uuid
                    oldItem is Error && newItem is Error -> true
                    oldItem is Placeholder && newItem is Placeholder -> true
                    oldItem is EmptyItem && newItem is EmptyItem -> true
                    oldItem is CreateTopicItem && newItem is CreateTopicItem -> true
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: TopicItemData, newItem: TopicItemData): Boolean {
                return when {
                    // Topic rows rebind when their selection changes. For example, old
                    // TopicItem(uuid A, isSelected false) and new TopicItem(uuid A, true) are the
                    // same item with different contents, so only that row is rebound.
                    oldItem is TopicItem && newItem is TopicItem -> oldItem.topic.uuid == newItem.topic.uuid && oldItem.isSelected == newItem.isSelected
                    oldItem is Error && newItem is Error -> true
                    oldItem is Placeholder && newItem is Placeholder -> true
                    oldItem is EmptyItem && newItem is EmptyItem -> true
                    // Create rows are one item whose content is the name, so a new name rebinds
                    // the existing row in place.
                    oldItem is CreateTopicItem && newItem is CreateTopicItem -> oldItem.name == newItem.name
                    else -> false
                }
            }
        }
    ) {

    // Submitting an empty list makes DiffUtil remove every row.
    fun clear() {
        submitList(emptyList())
    }

    // The type comes from the subclass constructor and is the key that onCreateViewHolder switches
    // on.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    fun submitItems(data: List<TopicItemData>) {
        submitList(data)
    }

    /**
     * Submits a list that only includes an [TopicItemData.Error] item
     */
    fun showError(showCreateButton: Boolean) {
        // showCreateButton is stored as Error.isVisible and reaches RetryViewHolder.setButtonText
        // when the row binds.
        submitList(listOf(Error(showCreateButton)))
    }

    /**
     * Submits a list that only includes an [TopicItemData.EmptyItem]
     */
    fun showEmpty() {
        submitList(listOf(EmptyItem))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Dispatch is by holder class. Each cast relies on onCreateViewHolder having built that
        // holder for the item's view type. A SimpleViewHolder matches no branch and gets nothing
        // bound, while the empty-result holder always shows the same fixed subtitle and icon.
        when (holder) {
            is TopicViewHolder -> holder.bind(item as TopicItem)
            is RetryViewHolder -> holder.setButtonText((item as Error).isVisible)
            is CreateButtonViewHolder -> holder.bind(item as CreateTopicItem)
            is EmptyResultViewHolder -> holder.showEmptyState(
                subtitleRes = ResourceIds.topicPreferencesEmpty,
                iconRes = DrawableIds.emptyStateImage
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type constant gets its own binding and holder. Holders that raise events
        // receive their interactor callbacks here at creation, not at bind time.
        when (viewType) {
            TopicItemData.TOPIC_VIEW_HOLDER -> {
                val binding = ButtonSubjectBinding.inflate(inflater, parent, false)
                // A checked change on a topic row calls onTopicSelected when checked and
                // onTopicDeselected otherwise, casting the topic to Topic first.
                return TopicViewHolder(binding) { topic, isChecked ->
                    if (isChecked) {
                        interactor.onTopicSelected(topic as Topic)
                    } else {
                        interactor.onTopicDeselected(topic as Topic)
                    }
                }
            }
            TopicItemData.EMPTY_VIEW_HOLDER -> {
                val binding = FrameLayoutBinding.inflate(inflater, parent, false)

                return SimpleViewHolder(binding)
            }
            TopicItemData.PLACEHOLDER_VIEW_HOLDER -> {
                val binding = ButtonTextImageBinding.inflate(inflater, parent, false)

                return EmptyResultViewHolder(binding)
            }
            TopicItemData.CREATE_BUTTON_VIEW_HOLDER -> {
                val binding = LinearTextBinding.inflate(inflater, parent, false)

                return CreateButtonViewHolder(binding, interactor::onCreateTopic)
            }
            TopicItemData.ERROR_VIEW_HOLDER -> {
                val binding = ButtonRowBinding.inflate(inflater, parent, false)

                return RetryViewHolder(binding) { interactor.onRetry() }
            }
            else -> {
                // Any unrecognized viewType falls back to the same retry row as ERROR_VIEW_HOLDER.
                val binding = ButtonRowBinding.inflate(inflater, parent, false)

                return RetryViewHolder(binding) { interactor.onRetry() }
            }
        }
    }

    // Receives row events. Implementers must supply every method except onCreateTopic, whose
    // default does nothing.
    interface TopicSearchInteractor {
        fun onTopicSelected(topicData: Topic): Boolean
        fun onTopicDeselected(topicData: Topic): Boolean
        fun onCreateTopic(name: String) {}
        fun onRetry()
    }

    // Each subclass fixes its view type, so these constants must stay distinct for
    // onCreateViewHolder to tell rows apart.
    sealed class TopicItemData(val type: Int) {
        companion object {
            const val TOPIC_VIEW_HOLDER = 1
            const val EMPTY_VIEW_HOLDER = 2
            const val PLACEHOLDER_VIEW_HOLDER = 3
            const val ERROR_VIEW_HOLDER = 4
            const val CREATE_BUTTON_VIEW_HOLDER = 5
        }

        object EmptyItem : TopicItemData(EMPTY_VIEW_HOLDER)
        object Placeholder : TopicItemData(PLACEHOLDER_VIEW_HOLDER)
        data class CreateTopicItem(val name: String) : TopicItemData(CREATE_BUTTON_VIEW_HOLDER)
        /**
         * Any two Error items compare as the same row with the same contents, whatever isVisible
         * holds.
         */
        class Error(val isVisible: Boolean): TopicItemData(ERROR_VIEW_HOLDER)
        data class TopicItem(val topic: Topic, var isSelected: Boolean) : TopicItemData(TOPIC_VIEW_HOLDER)
    }
}
