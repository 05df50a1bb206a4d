/*
 * Shows a conversation's message list together with a banner for block and safety actions.
 * bindConversation creates the MessagesPresenter, and it must come before loadMoreMessages, pause,
 * resume or onEndReached because the presenter is lateinit. The presenter pushes data back through
 * onNewMessage and onMoreLoaded into a MessagesAdapter. Banner buttons forward to a CtaListener
 * set by the host, and nothing happens when none is set.
 */
package fr.quanevia.business.messaging.ui.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ViewMessagesBinding
import fr.quanevia.R
import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.messaging.data.Message
import fr.quanevia.business.messaging.data.Participant
import fr.quanevia.listeners.FeedListeners
import app.options.OptionSheet
import app.options.OptionSheet.OptionItem
import fr.quanevia.utils.SessionUtils

class MessagesView(context: Context?, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet), `MessagesMvp$View`, FeedListeners.FeedInteractions {


    fun onStartReached() {
    }

    fun onPositionReached(position: Int) {
    }

    fun loadMoreMessages() {
        presenter.loadMore()
    }

    /**
     * The list scrolls to the last item only when the adapter returns true; otherwise the scroll
     * position is kept.
     */
    override fun onNewMessage(message: Message) {
        if (adapter.insertOneOrUpdate(message)) {
            messages.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * The parameter shadows the messages property, hence this.messages below.
     */
    override fun onMoreLoaded(messages: ArrayList<Message>) {
        adapter.insertTop(messages)
        if (messages.size > 0) {
            // Older messages are prepended, so with 20 loaded the list scrolls to index 19, the
            // newest of that batch.
            this.messages.scrollToPosition(messages.size - 1)
        }
    }

    fun displayBlockState(conversationBlocked: Boolean) {
        // A blocked state hides the banner group and shows only the feel-safe button; an unblocked
        // state does the reverse. Both reset the texts to their defaults.
        conversationBlockGroup.visibility = if (conversationBlocked) GONE else VISIBLE
        conversationBlockButton.text = resources.getString(R.string.conversation_block_button)
        conversationBlockText.text = resources.getString(R.string.conversation_block_text)
        feelSafeButton.visibility = if (conversationBlocked) VISIBLE else GONE
    }

    fun bindConversation(conversation: Conversation) {
        // Every call makes a new presenter and replaces the previous one.
        presenter = MessagesPresenter(this)
        presenter.init(conversation)
        messages.setEndsReachedListener(this)
    }

    fun pause() {
        presenter.onPause()
    }

    fun resume() {
        presenter.onResume()
    }

    override fun onEndReached() {
        presenter.loadMore()
    }

    fun showYouBlocked(displayName: String) {
        feelSafeButton.visibility = GONE
        conversationBlockGroup.visibility = VISIBLE
        conversationBlockButton.visibility = VISIBLE
        conversationBlockButton.text = resources.getString(R.string.conversation_you_blocked_button)
        // This replaces the block listener set in setParticipant, so a later setParticipant call
        // would switch the button back to blocking.
        conversationBlockButton.setOnClickListener { onUnblockClicked(it) }
        conversationBlockText.text = resources.getString(R.string.conversation_you_blocked_text, displayName)
    }

    fun showBlockedByOther(displayName: String) {
        feelSafeButton.visibility = GONE
        conversationBlockGroup.visibility = VISIBLE
        // When the other side has blocked, the banner offers no button.
        conversationBlockButton.visibility = GONE
        conversationBlockText.text = resources.getString(R.string.conversation_you_are_blocked_text, displayName)
    }

    private var ctaListener: CtaListener? = null
    /**
     * The adapter is created lazily, on first use inside setupMessages during init, using the
     * session uid at that moment.
     */
    private val adapter by lazy { MessagesAdapter(context, SessionUtils.getUid()) }
    private lateinit var presenter: MessagesPresenter

    /**
     * The binding must be declared above the init block, because property initializers run in
     * order and setupMessages reads it.
     */
    private val binding = ViewMessagesBinding.inflate(LayoutInflater.from(context), this, true)
    private val messages get() = binding.messages
    private val conversationBlockButton get() = binding.conversationBlockButton
    private val conversationBlockGroup get() = binding.conversationBlockGroup
    private val conversationBlockText get() = binding.conversationBlockText
    private val feelSafeButton get() = binding.feelSafeButton

    init {
        setupMessages()
    }

    fun setCtaListener(ctaListener: CtaListener) {
        this.ctaListener = ctaListener
    }

    private fun setupMessages() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Stacking from the end keeps a short list anchored to the bottom, next to the newest
        // messages.
        linearLayoutManager.stackFromEnd = true
        messages.adapter = adapter
        messages.layoutManager = linearLayoutManager
        messages.setHasFixedSize(false)
        conversationBlockButton.setTextColor(ContextCompat.getColor(context, R.color.quanevia_grey_text))
    }

    fun setParticipant(participant: Participant) {
        adapter.setParticipant(participant)
        // The block and feel-safe buttons only get their listeners once a participant is known.
        conversationBlockButton.setOnClickListener { onBlockClicked(it) }
        feelSafeButton.setOnClickListener { onFeelSafeClicked(it) }
    }

    private fun onBlockClicked(view: View) {
        this.ctaListener?.block()
    }

    private fun onFeelSafeClicked(view: View) {

        val menuItems = mutableListOf<OptionItem>()
        // The feel-safe sheet offers only block and report, both routed through ctaListener.
        menuItems += OptionItem(
            icon = "\uD83D\uDE45\u200D",
            name = R.string.menu_action_block_mom,
            color = R.color.quanevia_red,
            onClick = { ctaListener?.block() }
        )
        menuItems += OptionItem(
            icon = "\uD83D\uDCE2",
            name = R.string.menu_action_report_mom,
            color = R.color.quanevia_red,
            onClick = { ctaListener?.report() }
        )
        OptionSheet.show(context, menuItems)
    }

    private fun onUnblockClicked(view: View) {
        this.ctaListener?.unblock()
    }

    interface CtaListener {
        fun block()
        fun unblock()
        fun report()
    }

}
