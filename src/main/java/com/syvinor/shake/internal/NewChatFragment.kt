/*
 * Shows the new-chat screen. The typed text goes to NewChatViewModel on every change, and the view
 * model's canSend decides whether the send button is enabled. The view model's ticketId opens the
 * chat screen.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * The new-chat screen (written from its caller, ShakeActivity): the user writes the first message
 * of a chat; once it is sent the ticket's chat opens in its place.
 */
internal class NewChatFragment : BaseThemedFragment(R.layout.shake_sdk_chat_screen_fragment) {

    private var viewModel: NewChatViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without invocation data, an empty report is used, so the screen still opens.
        val report = AppServices.getGeneratedReport()?.report ?: ShakeReport()
        // The view model is scoped to this fragment, not shared through AppServices' store as the
        // new-ticket form is.
        viewModel = ViewModelProvider(this, ComponentFactory.createReportSubmitter(report))[NewChatViewModel::class.java]

        val toolbar = view.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        toolbar?.navigationIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener { navigateBack() }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            closeShakeAndDismiss()
            true
        }
        view.findViewById<TextView>(R.id.shake_sdk_toolbar_title)?.setText(R.string.shake_sdk_new_chat_title)

        val input = view.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        val sendButton = view.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        // The button stays disabled until a text change reports non-blank text. Three spaces keep
        // it disabled.
        sendButton.isEnabled = false
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel?.updateMessage(s.toString())
            }
        })
        // While a send is running, canSend is false. A failed send turns it back on, so the user
        // can retry.
        sendButton.setOnSafeClickListener { viewModel?.send() }

        viewModel?.canSend?.observe(viewLifecycleOwner) { sendButton.isEnabled = it }
        // The badge follows the unread flow the view model collects for as long as it lives.
        viewModel?.unread?.observe(viewLifecycleOwner) {
            view.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)?.visibility = if (it) View.VISIBLE else View.GONE
        }
        // ticketId is emitted once, after the first message creates the ticket.
        viewModel?.ticketId?.observe(viewLifecycleOwner) { host?.showChatScreen(it) }
    }
}
