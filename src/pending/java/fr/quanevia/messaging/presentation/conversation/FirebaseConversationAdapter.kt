/*
 * Shows a Firebase-backed conversation in a RecyclerView as header, message, divider and typing
 * rows, and maps each ConversationItem subtype to a view type number and a matching view holder.
 * After each data change, onDataChanged works out an empty-state flag from the current snapshots,
 * rebinds typing rows when that flag flips, and then tells the listener the flag and that loading
 * finished. onBindViewHolder casts the holder to the type implied by the model, so the numbers in
 * getItemViewType and onCreateViewHolder must agree.
 */
package fr.quanevia.messaging.presentation.conversation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions

import databinding.ItemConversationDividerBinding
import databinding.ItemConversationHeaderBinding
import databinding.ItemConversationMessageBinding
import databinding.ItemConversationTypingBinding

import conversationmodel.ConversationItem

import conversationviewholder.DividerViewHolder
import conversationviewholder.HeaderViewHolder
import conversationviewholder.MessageViewHolder
import conversationviewholder.TypingViewHolder

class FirebaseConversationAdapter(
    options: FirebaseRecyclerOptions<ConversationItem>,
    private val conversationAdapterListener: ConversationAdapterListener
) : FirebaseRecyclerAdapter<ConversationItem, RecyclerView.ViewHolder>(options) {

    companion object {
        const val MAX_PREVIEW_COUNT = 8
    }

    /**
     * Starts false, so the first update that finds headers, dividers or no items at all counts as
     * a flip and rebinds typing rows.
     */
    private var showEmptyState = false

    private fun updateEmptyState() {
        val hasHeaderOrDays = snapshots.any {
            it is ConversationItem.Header || it is ConversationItem.Divider
        }

        // The flag is true when any header or divider is present or when the list is empty; for
        // example, snapshots holding only messages and a typing row give false.
        val newShowEmptyState = hasHeaderOrDays || snapshots.isEmpty()
        if (showEmptyState != newShowEmptyState) {
            showEmptyState = newShowEmptyState
            // Typing rows are drawn according to the empty state, so they are rebound when it changes
            snapshots.forEachIndexed { index, item ->
                if (item is ConversationItem.Typing) {
                    notifyItemChanged(index)
                }
            }
        }
        // The listener is told on every update, not only when the flag flips.
        conversationAdapterListener.onEmptyStateChanged(showEmptyState)
    }

    /**
     * These numbers must match the cases in onCreateViewHolder, or creating a row throws for an
     * unknown type.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is ConversationItem.Header -> 0
            is ConversationItem.Message -> 1
            is ConversationItem.Divider -> 2
            is ConversationItem.Typing -> 3
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, model: ConversationItem) {
        when (model) {
            is ConversationItem.Message -> (holder as MessageViewHolder).bind(model)
            is ConversationItem.Header -> (holder as HeaderViewHolder).bind(model)
            is ConversationItem.Typing -> (holder as TypingViewHolder).bind(model, showEmptyState)
            is ConversationItem.Divider -> (holder as DividerViewHolder).bind(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                0 -> HeaderViewHolder(ItemConversationHeaderBinding.inflate(inflater, parent, false))
                1 -> MessageViewHolder(ItemConversationMessageBinding.inflate(inflater, parent, false))
                2 -> DividerViewHolder(ItemConversationDividerBinding.inflate(inflater, parent, false))
                3 -> TypingViewHolder(ItemConversationTypingBinding.inflate(inflater, parent, false))
                else -> throw RuntimeException("Unknown type: $viewType")
            }
        }

    override fun onDataChanged() {
        super.onDataChanged()
        // The empty state is worked out before onDataLoaded, so the listener already has the new
        // flag by the time it hears that loading finished.
        updateEmptyState()
        conversationAdapterListener.onDataLoaded()
    }

    interface ConversationAdapterListener {
        fun onEmptyStateChanged(showEmpty: Boolean)
        fun onDataLoaded()
    }
}
