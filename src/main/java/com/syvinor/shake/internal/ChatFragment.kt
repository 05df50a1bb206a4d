/*
 * Shows one ticket's chat. A view model built for the ticketId argument feeds messages, title,
 * send availability and loading state through LiveData observers into the list, toolbar and send
 * button. Each text change is pushed to the view model as the draft, and the send button submits
 * that draft and then clears the field. onViewCreated creates the view model before it registers
 * observers and runs setup. The ticket is marked active in onResume and cleared in onPause.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Ticket

internal class ChatFragment :
    BaseThemedFragment(R.layout.shake_sdk_chat_screen_fragment) {

    /**
     * Null until onViewCreated builds it, so every null-safe call on it does nothing before then.
     */
    private var viewModel: ChatViewModel? = null

    /**
     * Created with the fragment and attached to the list view in setupRecyclerView.
     */
    private val adapter = RecipientAndSenderComponentAdapter()

    private fun showUnreadBadge(show: Boolean) {
        // Looks the badge up inside the toolbar root, so with no view yet the lookup yields null
        // and nothing changes.
        val unreadBadge = view
            ?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)

        // Driven by the loading LiveData; GONE rather than INVISIBLE, so the hidden badge takes no
        // space.
        unreadBadge?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setupUi(holder: ListHolder) {
        // Hands the holder's full item list to the adapter on every messages emission.
        adapter.submitList(holder.items)
    }

    private fun setupTitle(ticket: Ticket) {
        val toolbarTitle = view
            ?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)

        toolbarTitle?.text = ticket.title
    }

    private fun enableSendButton(canSend: Boolean) {
        val sendBtn = view
            ?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        if (canSend) {
            sendBtn?.alpha = 1.0f
            sendBtn?.isEnabled = true
        } else {
            // A disabled button is drawn at 30% opacity, so it looks inactive as well as ignoring
            // taps.
            sendBtn?.alpha = 0.3f
            sendBtn?.isEnabled = false
        }
    }

    private fun setupInput() {
        val inputBg = view?.findViewById<MaterialCardView>(R.id.shake_sdk_input_message_bg)
        // Each theme value falls back to 0 when no theme loader is available.
        inputBg?.setCardBackgroundColor(themeLoader?.getSecondaryBackgroundColor() ?: 0)
        inputBg?.radius = themeLoader?.getBorderRadius() ?: 0f
        inputBg?.elevation = themeLoader?.getElevation() ?: 0f

        val input = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        // Every change, including programmatic ones, is forwarded as the new draft.
        input?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel?.updateDraftMessage(s.toString())
            }
        })
        // Runs after the watcher is attached, so it also pushes an empty draft to the view model.
        input?.setText("")
    }

    private fun setupRecyclerView() {
        val layoutManager =
            LinearLayoutManager(context).apply {
                reverseLayout = false
                // Keeps a short conversation anchored at the bottom near the input, while items
                // still run top to bottom.
                stackFromEnd = true
            }

        val recyclerView = view?.findViewById<RecyclerView>(
            R.id.shake_sdk_chat_screen_recyclerview
        )
        recyclerView?.apply {
            this.layoutManager = layoutManager
            this.adapter = this@ChatFragment.adapter
        }

        // Move to the last message whenever new items are inserted
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // For example, inserting 3 messages into a list of 10 gives itemCount 13, so it
                // scrolls to position 12, the newest one.
                recyclerView?.smoothScrollToPosition(adapter.itemCount - 1)
            }
        })
    }

    private fun setupSendButton() {
        val sendBtn = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        val input = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)

        sendBtn?.setColorFilter(themeLoader?.getAccentTextColor() ?: 0, PorterDuff.Mode.SRC_IN)
        sendBtn?.backgroundTintList = ColorStateList.valueOf(themeLoader?.getAccentColor() ?: 0)

        // Submits before clearing: the clear fires the text watcher and empties the draft, so
        // clearing first would submit an empty draft.
        sendBtn?.setOnSafeClickListener {
            viewModel?.submitDraft()
            input?.setText("")
        }
    }

    private fun setupToolbar() {
        val toolbar = view
            ?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        toolbar?.apply {
            // Uses the fragment's context; without one the icon is set to null.
            navigationIcon = this@ChatFragment.context?.let {
                ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back)
            }

            setNavigationOnClickListener {
                navigateBack()
            }
        }


        // If the menu has no close item, no listener is set.
        val action = toolbar?.menu?.findItem(R.id.shake_sdk_action_close)
        action?.setOnMenuItemClickListener {
            closeShakeAndDismiss()
            // Returning true marks the click as handled.
            true
        }
    }

    override fun onPause() {
        super.onPause()

        // Paired with onResume, so the ticket is active only while this screen is resumed.
        viewModel?.clearActiveTicket()
    }

    override fun onResume() {
        super.onResume()

        viewModel?.setActiveTicket()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A missing ticketId argument becomes an empty string rather than failing.
        val ticketId = arguments?.getString("ticketId") ?: ""
        // The provider reuses an existing view model stored for this fragment, so the factory's
        // ticket id matters only on first creation.
        val viewModelProvider = ViewModelProvider(
            this,
            ComponentFactory.createTicketViewModel(ticketId)
        )
        viewModel = viewModelProvider.get(ChatViewModel::class.java)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel?.messages?.observe(viewLifecycleOwner) {
            setupUi(it)
        }

        viewModel?.ticket?.observe(viewLifecycleOwner) {
            setupTitle(it)
        }

        viewModel?.canSend?.observe(viewLifecycleOwner) {
            enableSendButton(it)
        }

        viewModel?.loading?.observe(viewLifecycleOwner) {
            showUnreadBadge(it)
        }

        setupToolbar()
        setupRecyclerView()
        setupSendButton()
        // Runs after the observers are registered; it attaches the watcher and then clears the
        // field.
        setupInput()
    }

    internal companion object
}
