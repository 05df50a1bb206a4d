/*
 * A RecyclerView adapter that lists conversations, using one row layout for every item.
 * setConversations replaces the whole list and triggers a full refresh. Each row holder receives
 * its conversation and the listener in bind, shows the circular picture and the name, and forwards
 * a click on the row to the listener's onConversationClicked. Until setConversations is called,
 * the list is empty and no rows are shown.
 */
package fr.quanevia.business.notifications.ui.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.extensions.views.loadCircle

class NotificationConversationsAdapter(private val listener: NotificationsAdapter.NotificationAdapterListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until a list is supplied.
     */
    private var conversations: ArrayList<Conversation> = ArrayList()

    fun setConversations(conversations: ArrayList<Conversation>) {
        // Keeps the caller's list object itself, so later changes the caller makes are read here,
        // but the rows do not refresh until notified.
        this.conversations = conversations
        // Refreshes every row, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val infater = LayoutInflater.from(parent.context)
        val view: View = infater.inflate(R.layout.view_notification_multiple_conversations, parent, false)
        return ViewMultipleConversationsHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val conversationHolder = holder as ViewMultipleConversationsHolder
        conversationHolder.bind(conversations[position], listener)
    }

    override fun getItemCount(): Int = conversations.size

    /**
     * Being a nested class rather than an inner one, it cannot reach the adapter, so the listener
     * is passed in through bind.
     */
    class ViewMultipleConversationsHolder(root: View) : RecyclerView.ViewHolder(root) {

        @BindView
        lateinit var root: LinearLayout

        @BindView
        lateinit var picture: ImageView

        @BindView
        lateinit var name: TextView

        lateinit var conversation: Conversation

        lateinit var listener: NotificationsAdapter.NotificationAdapterListener

        init {
            // Inside init, root names the constructor parameter, which is the item view, not the
            // lateinit field of the same name.
            ButterKnife.bind(this, root)
        }

        fun bind(conversation: Conversation, listener: NotificationsAdapter.NotificationAdapterListener) {
            this.listener = listener
            this.conversation = conversation
            bindContent()
        }

        private fun bindContent() {
            picture.loadCircle(conversation.picture)
            name.text = conversation.name
        }

        @OnClick
        fun onClick() {
            // Sends whichever conversation the most recent bind stored for this holder.
            listener.onConversationClicked(conversation)
        }
    }
}
