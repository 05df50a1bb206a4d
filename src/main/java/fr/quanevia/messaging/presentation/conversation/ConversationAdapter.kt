/*
 * Binds a live, Firebase-backed list of Message2 items to a RecyclerView and picks one of four
 * view holders for each message subtype. getItemViewType and onCreateViewHolder share the type
 * constants, and bindItem casts each holder on the assumption that they are paired this way. After
 * each data change the adapter recomputes emptyState, rebinds the other side's image messages if
 * the flag flipped, and notifies the listener.
 */
package fr.quanevia.messaging.presentation.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import app.binding2.ImageFrameBinding
import app.binding2.LabelRowBinding
import app.binding2.OverlayImageBinding
import app.binding2.TwoTextBinding
import messages.ImageMessageViewHolder
import messages.LinkMessageViewHolder
import messages.SensitiveMessageViewHolder
import messages.TextMessageViewHolder
import app.chat.model.Message2

class ConversationAdapter(
    options: FirebaseRecyclerOptions<Message2>,
    private val listener: ConversationAdapterListener
) : FirebaseRecyclerAdapter<Message2, RecyclerView.ViewHolder>(options) {

    companion object {
        private const val TYPE_YOUR_MESSAGE = 0
        private const val TYPE_THEIR_MESSAGE = 1
        private const val YOUR_IMAGE_MESSAGE = 2
        private const val THEIR_IMAGE_MESSAGE = 3
    }

    /**
     * Passed to SensitiveMessageViewHolder.bind for the other side's image messages.
     */
    private var emptyState = false

    // True when there are no messages or at least one message of the current user
    private fun updateEmptyState() {
        val snapshots = snapshots

        // For example, an empty list gives true, [TheirMessage] gives false, and [TheirMessage,
        // YourImageMessage] gives true.
        val newEmptyState = when {
            snapshots.isEmpty() -> true
            snapshots.any { it is Message2.YourMessage || it is Message2.YourImageMessage } -> true
            else -> false
        }

        // Only when the flag flips are the TheirImageMessage rows rebound, so that their holders
        // receive the new value.
        if (emptyState != newEmptyState) {
            emptyState = newEmptyState
            snapshots.forEachIndexed { index, item ->
                if (item is Message2.TheirImageMessage) {
                    notifyItemChanged(index)
                }
            }
        }

        // The listener hears the current state after every data change, even if the flag did not
        // change.
        listener.onEmptyStateChanged(emptyState)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, model: Message2) {
        this.bindItem(holder, position, model)
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it covers every Message2 subtype.
        return when (getItem(position)) {
            is Message2.TheirImageMessage -> THEIR_IMAGE_MESSAGE
            is Message2.TheirMessage -> TYPE_THEIR_MESSAGE
            is Message2.YourImageMessage -> YOUR_IMAGE_MESSAGE
            is Message2.YourMessage -> TYPE_YOUR_MESSAGE
        }
    }

    protected fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Message2
    ) {
        // The casts hold only because onCreateViewHolder makes, for example, a
        // LinkMessageViewHolder for YourMessage.
        when (item) {
            is Message2.TheirMessage -> (holder as TextMessageViewHolder).bind(item)
            is Message2.YourMessage -> (holder as LinkMessageViewHolder).bind(item)
            is Message2.TheirImageMessage -> (holder as SensitiveMessageViewHolder).bind(item, emptyState)
            is Message2.YourImageMessage -> (holder as ImageMessageViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // A view type outside the four constants throws.
        return when (viewType) {
            TYPE_YOUR_MESSAGE -> LinkMessageViewHolder(
                TwoTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_THEIR_MESSAGE -> TextMessageViewHolder(
                LabelRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            YOUR_IMAGE_MESSAGE -> ImageMessageViewHolder(
                ImageFrameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            THEIR_IMAGE_MESSAGE -> SensitiveMessageViewHolder(
                OverlayImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw RuntimeException("Unknown type: $viewType")
        }
    }

    override fun onDataChanged() {
        // super runs first, so snapshots are current before the empty state is recomputed and
        // onDataLoaded fires.
        super.onDataChanged()
        updateEmptyState()
        listener.onDataLoaded()
    }

    interface ConversationAdapterListener {
        fun onEmptyStateChanged(isEmpty: Boolean)
        fun onDataLoaded()
    }
}
