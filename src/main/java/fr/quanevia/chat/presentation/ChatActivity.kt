/*
 * Builds its layout in code rather than from a resource. While the activity is at least started,
 * it collects the state of ChatViewModel and renders it: the loader, the error text and the
 * message list through ChatAdapter. User actions go the other way, as calls on the view model to
 * load, send, retry or mark the scroll as handled, or as a profile opening. The chat id and
 * tracking origin come from the intent extras that start puts.
 */
package fr.quanevia.chat.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A live chat room, opened by the `chats/<id>` deep link (DeepLinkRouter: start(context, id,
 * trackingFrom)). Written from ChatViewModel and ChatAdapter: the messages of the room with the
 * user's own on one side, a field to write and a send button; a failed message is sent again on
 * a tap, and a tap on an author's picture opens her profile.
 */
class ChatActivity : AppCompatActivity(), ChatAdapter.ChatAdapterListener {

    /**
     * Koin builds the view model on first access, with parameters read from the intent extras;
     * chat is passed as null and the room is given by chatId alone.
     */
    private val viewModel: ChatViewModel by viewModel {
        parametersOf(
            ChatViewModel.ChatViewModelParams(
                chat = null,
                chatId = intent.getStringExtra(EXTRA_CHAT_ID),
                trackingFrom = intent.getStringExtra(EXTRA_TRACKING_FROM)
            )
        )
    }

    /**
     * The adapter is created with the activity as its listener before any view exists;
     * buildContent attaches it to the list.
     */
    private val adapter = ChatAdapter(this)
    private lateinit var list: RecyclerView
    private lateinit var loader: ProgressBar
    private lateinit var error: TextView
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContent())
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED and stops when it is
            // stopped, so render never touches views while the activity is off screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
    }

    private fun buildContent(): View {
        list = RecyclerView(this).apply {
            id = R.id.chat_messages
            // stackFromEnd keeps the messages anchored at the bottom, next to the composer.
            layoutManager = LinearLayoutManager(this@ChatActivity).apply { stackFromEnd = true }
            adapter = this@ChatActivity.adapter
        }
        loader = ProgressBar(this)
        error = TextView(this).apply {
            setText(R.string.chat_load_error)
            isVisible = false
            // A tap on the error text loads the chat again.
            setOnClickListener { viewModel.loadChat() }
        }
        input = EditText(this).apply { id = R.id.chat_input }
        val send = Button(this).apply {
            id = R.id.chat_send
            setText(R.string.chat_send)
            setOnClickListener { onSendClicked() }
        }
        val composer = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            // A zero width with weight 1 lets the field take all the width the send button leaves.
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        }
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(loader)
            addView(error)
            // A zero height with weight 1 makes the list fill the space between the loader or
            // error text and the composer.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(composer)
        }
    }

    private fun render(state: ChatViewModel.ChatState) {
        loader.isVisible = state.isLoading
        error.isVisible = state.isError
        // The scroll runs in the commit callback, after the new list is applied, so lastIndex
        // exists in the list. With no messages, onScrollHandled is not called and the request
        // stays pending.
        adapter.submitList(state.messages) {
            if (state.forceScrollDown && state.messages.isNotEmpty()) {
                list.scrollToPosition(state.messages.lastIndex)
                viewModel.onScrollHandled()
            }
        }
    }

    private fun onSendClicked() {
        // Trimming makes a field of only spaces count as empty.
        val message = input.text.toString().trim()
        // An empty field sends nothing.
        if (message.isEmpty()) return
        viewModel.sendMessage(message)
        // The field is cleared as soon as the message is handed over, whatever the send result; a
        // failed message comes back through onRetrySendMessage.
        input.text.clear()
    }

    override fun onUserPictureClicked(userId: String) {
        ProfileActivity.openProfile(this, userId, isBrand = false, from = "chat")
    }

    override fun onRetrySendMessage(id: String, content: String) {
        viewModel.retryMessage(id, content)
    }

    override fun onDestroy() {
        // The socket stays open only while the room is on screen.
        if (isFinishing) viewModel.clearCache()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_CHAT_ID = "chat_id"
        private const val EXTRA_TRACKING_FROM = "tracking_from"

        /**
         * trackingFrom may be null; the extra is then read back as null.
         */
        fun start(context: Context, chatId: String, trackingFrom: String?) {
            context.startActivity(
                Intent(context, ChatActivity::class.java)
                    .putExtra(EXTRA_CHAT_ID, chatId)
                    .putExtra(EXTRA_TRACKING_FROM, trackingFrom)
            )
        }
    }
}
