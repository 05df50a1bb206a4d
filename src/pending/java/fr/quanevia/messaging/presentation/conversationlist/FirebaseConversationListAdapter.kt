/*
 * Lists conversation summaries from a Firebase query in a RecyclerView, one row per summary. Each
 * row shows a picture, name, snippet and date, and takes its snippet color, snippet font, unread
 * badge and background from the summary's read flag. Row clicks, load errors and the item count
 * after each data change are passed on to the ConversationListListener given at construction.
 */
package fr.quanevia.messaging.presentation.conversationlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions

import com.google.firebase.database.DatabaseError

import databinding.ItemConversationBinding

import fr.quanevia.R

import imageloader.ImageLoader

import conversationlistmodel.ConversationSummary

class FirebaseConversationListAdapter(
    options: FirebaseRecyclerOptions<ConversationSummary>,
    private val conversationListListener: ConversationListListener
) : FirebaseRecyclerAdapter<ConversationSummary, FirebaseConversationListAdapter.ConversationViewHolder>(options) {

    interface ConversationListListener {
        fun onLoadFailed()
        fun onCountChanged(count: Int)
        fun onConversationClicked(conversation: ConversationSummary)
    }

    /**
     * Any database error is reported only as a plain load failure, and the error details are not
     * passed on.
     */
    override fun onError(error: DatabaseError) {
        conversationListListener.onLoadFailed()
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int, model: ConversationSummary) {
        holder.bind(model)
    }

    /**
     * Each holder gets a lambda that forwards clicks to the listener, so holders never hold the
     * listener themselves.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder =
        ConversationViewHolder(
            ItemConversationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) { conversation ->
            conversationListListener.onConversationClicked(conversation)
        }

    /**
     * Reports the snapshot count after every data change; for example, an empty query gives 0.
     */
    override fun onDataChanged() {
        conversationListListener.onCountChanged(snapshots.size)
    }

    class ConversationViewHolder(
        private val binding: ItemConversationBinding,
        private val onConversationClicked: (ConversationSummary) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * All view state, including the click listener, is set on every bind, because a recycled
         * holder keeps the values of the row it showed before.
         */
        fun bind(conversation: ConversationSummary) {
            ImageLoader.load(binding.conversationPicture, conversation.picture, null)
            binding.conversationName.text = conversation.name
            binding.conversationSnippet.text = conversation.snippet
            // The date is shown after a middle-dot separator, as "· " followed by the date text.
            binding.conversationDate.text = "· ${conversation.date}"
            binding.conversationBadgeUnread.isVisible = !conversation.isRead

            applyReadState(conversation.isRead)

            // Unread rows get a separate background color, and read rows get the normal one.
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (conversation.isRead) {
                        R.color.color_core_conversation_background
                    } else {
                        R.color.color_core_conversation_background_unread
                    }
                )
            )

            // The listener captures this bind's conversation, so a recycled row reports the item
            // it shows now.
            itemView.setOnClickListener {
                onConversationClicked(conversation)
            }
        }

        /**
         * Both branches set the color and the typeface, so a row that goes from unread to read
         * does not keep the bold font; read rows use the description color with regular weight,
         * and unread rows use the section title color with bold.
         */
        private fun applyReadState(isRead: Boolean) {
            if (isRead) {
                binding.conversationSnippet.setTextColor(
                    ContextCompat.getColor(binding.conversationDate.context, R.color.color_text_description)
                )

                binding.conversationSnippet.typeface =
                    ResourcesCompat.getFont(itemView.context, R.font.nunito_regular)
            } else {
                binding.conversationSnippet.setTextColor(
                    ContextCompat.getColor(binding.conversationDate.context, R.color.color_text_section_title)
                )

                binding.conversationSnippet.typeface =
                    ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)
            }
        }
    }
}
