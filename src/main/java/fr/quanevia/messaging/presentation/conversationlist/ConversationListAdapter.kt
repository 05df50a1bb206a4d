/*
 * Shows the conversations delivered by a FirebaseUI query as list rows, and passes row clicks,
 * load errors and the current row count to a ConversationListListener. FirebaseRecyclerAdapter
 * keeps the snapshot list and calls onBindViewHolder with each parsed model. The view holder maps
 * that model onto the views of a reused header layout and styles the row by its read state.
 */
package fr.quanevia.messaging.presentation.conversationlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import app.binding2.ItemHeaderBinding
import com.google.firebase.database.DatabaseError
import font.FontLoader
import app.resources.ColorResources
import app.resources.FontResources
import ui.loadProfilePic
import app.conversation2.ConversationUiModel

class ConversationListAdapter(
    options: FirebaseRecyclerOptions<ConversationUiModel>,
    private val listener: ConversationListListener
) : FirebaseRecyclerAdapter<ConversationUiModel, ConversationListAdapter.ConversationViewHolder>(options) {
    /**
     * The DatabaseError itself is dropped; the listener only learns that loading failed.
     */
    override fun onError(error: DatabaseError) {
        listener.onLoadFailed()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets a lambda rather than the listener, so all it can do is report a click on
        // a model.
        return ConversationViewHolder(binding) { conversation ->
            listener.onConversationClick(conversation)
        }
    }

    override fun onDataChanged() {
        // Reports the number of loaded snapshots, so a count of 0 tells the listener the list is
        // empty.
        listener.onDataCountChanged(snapshots.size)
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int, model: ConversationUiModel) { holder.bind(model) }

    class ConversationViewHolder(
        private val binding: ItemHeaderBinding,
        private val onConversationClicked: (ConversationUiModel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The header layout's views are reused under other roles: subtitleView holds the name,
         * titleView the date, and divider serves as the unread badge. Each getter reads binding
         * again on every access.
         */
        private val nameView: AppCompatTextView get() = binding.subtitleView
        private val pictureView: AppCompatImageView get() = binding.iconView
        private val snippetView: AppCompatTextView get() = binding.actionView
        private val dateView: AppCompatTextView get() = binding.titleView

        private val badgeView: View get() = binding.divider

        fun bind(conversation: ConversationUiModel) {
            pictureView.loadProfilePic(conversation.pictureUrl, null)

            nameView.text = conversation.name
            snippetView.text = conversation.snippet
            dateView.text = "· ${conversation.date}"

            // Every read-dependent property is set on each bind, in both branches, because a
            // recycled holder would otherwise keep the badge, colors or font of a previous row.
            badgeView.visibility = if (conversation.isRead) View.GONE else View.VISIBLE
            applyReadStyle(conversation.isRead)
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,
                if (conversation.isRead) {
                    ColorResources.readBackground
                } else {
                    ColorResources.unreadBackground
                }
            ))

            // The listener is replaced on each bind, so a click always reports the model last
            // bound to this holder.
            itemView.setOnClickListener {
                onConversationClicked(conversation)
            }
        }

        private fun applyReadStyle(isRead: Boolean) {
            if (isRead) {
                snippetView.setTextColor(ContextCompat.getColor(dateView.context, ColorResources.readSnippet))
                snippetView.typeface = FontLoader.getFont(
                    itemView.context,
                    FontResources.readSnippet,
                )
            } else {
                snippetView.setTextColor(ContextCompat.getColor(dateView.context, ColorResources.unreadSnippet))
                snippetView.typeface = FontLoader.getFont(
                    itemView.context,
                    FontResources.unreadSnippet,
                )
            }
        }
    }

    interface ConversationListListener {
        fun onConversationClick(conversation: ConversationUiModel)
        fun onLoadFailed()
        fun onDataCountChanged(count: Int)
    }
}
