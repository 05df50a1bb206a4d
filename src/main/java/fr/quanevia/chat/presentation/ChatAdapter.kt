/*
 * Shows a list of ChatMessage2 items in a RecyclerView with two row kinds, one for ChatMessageMine
 * and one for ChatMessageOthers. getItemViewType maps each message subtype to 0 or 1.
 * onCreateViewHolder turns that number into the matching holder and binding, and onBindViewHolder
 * casts the item back to the subtype that holder expects. The same listener is handed to both
 * holder kinds, so picture clicks and retry requests reach whoever owns the adapter.
 */
package fr.quanevia.chat.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoLabelBinding
import app.binding2.TwoLabelBinding2
import app.chat.holder.ChatMineViewHolder
import app.chat.holder.ChatOtherViewHolder
import chat2.ChatMessage2

class ChatAdapter(
    private val listener: ChatAdapterListener,
) : ListAdapter<ChatMessage2, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<ChatMessage2>() {
    /**
     * Rows are matched by id, so a message whose fields change but whose id stays the same is
     * treated as an update of the same row.
     */
    override fun areItemsTheSame(oldItem: ChatMessage2, newItem: ChatMessage2): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ChatMessage2, newItem: ChatMessage2): Boolean {
        // Uses the equals of ChatMessage2, so any difference that equals detects causes the row to
        // be rebound.
        return oldItem == newItem
    }

}) {

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it compiles as an expression only because these two
        // subtypes cover every ChatMessage2.
        return when (currentList[position]) {
            is ChatMessage2.ChatMessageMine -> 0
            is ChatMessage2.ChatMessageOthers -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0 yields the holder for others' messages.
        return if (viewType == 0) {
            ChatMineViewHolder(TwoLabelBinding.inflate(inflater, parent, false), listener)
        } else {
            ChatOtherViewHolder(TwoLabelBinding2.inflate(inflater, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because the holder kind was chosen by getItemViewType for this same
        // position; a mismatch would throw ClassCastException.
        val item = currentList[position]
        when (holder) {
            is ChatMineViewHolder -> holder.bind(item as ChatMessage2.ChatMessageMine)
            is ChatOtherViewHolder -> holder.bind(item as ChatMessage2.ChatMessageOthers)
        }
    }

    interface ChatAdapterListener {
        fun onUserPictureClicked(userId: String)

        fun onRetrySendMessage(id: String, content: String)

    }
}
