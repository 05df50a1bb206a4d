/*
 * Shows one conversation: it reads a Conversation from the launching intent, hands it to a view
 * model, and redraws the header, message list, keyboard and blocking panels from each state the
 * view model emits. onCreate binds the views and listeners once. It then collects the state flow
 * while the screen is started, and each non-loading state can lazily create the list adapter,
 * refresh the header picture, choose between the unblock prompt, the blocked-by message and the
 * open keyboard, and rebuild the options menu. The adapter listens between onStart and onStop, and
 * each stop also marks the conversation as read.
 */
package fr.quanevia.messaging.presentation.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.KeyboardScreenBinding
import fr.quanevia.common.view.KeyboardView
import fr.quanevia.messaging.presentation.conversation.ConversationViewModel.ConversationState
import fr.quanevia.messaging.presentation.conversation.model.Conversation
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.report.presentation.activity.ReportBottomDialog
import kotlinx.coroutines.launch
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import app.options.OptionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.SecondaryResourceIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import ui.loadProfilePic

class ConversationActivity : AppCompatActivity() {

    companion object {
        /**
         * Puts the conversation into the intent as a parcelable extra under EXTRA_CONVERSATION and
         * starts the screen from the given context. Both the viewModel delegate and onCreate read
         * it back under that same key.
         */
        fun start(context: Context, conversation: Conversation) {
            Intent(context, ConversationActivity::class.java).apply {
                putExtra(EXTRA_CONVERSATION, conversation)
            }.also { context.startActivity(it) }
        }

        private const val EXTRA_CONVERSATION = "conversation_extra"
    }

    private lateinit var binding: KeyboardScreenBinding

    /**
     * The view model is built lazily on first access, with the conversation read from the intent.
     * The screen must be launched with that extra, as start does; otherwise the non-null assertion
     * throws.
     */
    private val viewModel by viewModel<ConversationViewModel> {
        val conversation = intent.getParcelableExtra<Conversation>(EXTRA_CONVERSATION)!!
        parametersOf(ConversationViewModel.Params(this, conversation))
    }

    /**
     * The picker is set up for still images only, with no cropping and no stickers. A picked URI
     * is sent as an attachment, and a null URI is ignored.
     */
    private val sheetHelper =
        MediaPickerManager(
            this,
            MediaPickerManager.MediaPickerOption(canCrop = false, canAddPhotoStickers = false, canChooseVideo = false),
            object : ImagePickerListener {
                override fun onImagePicked(imageUri: String?, extra: Any?) {
                    imageUri?.let { viewModel.sendAttachment(it) }
                }
            })

    /**
     * Stays null until a non-loading state carries options; after that, its presence tells
     * observeState to handle scrolling instead of creating the adapter.
     */
    private var adapter: ConversationAdapter? = null
    /**
     * Set by every non-loading state; the feel-safe report item reads it and does nothing while it
     * is still null.
     */
    private var latestParticipant: ConversationState.Participant? = null
    /**
     * Rebuilt on every non-loading state; while null, tapping the header's right icon does
     * nothing.
     */
    private var menuItems: ArrayList<OptionSheet.OptionItem>? = null

    /**
     * Holds at most one ban dialog; it is dismissed before a new one is shown and when the screen
     * is destroyed.
     */
    private var dialog: AlertDialog? = null

    /**
     * These getters read binding on every access, so they may only be used after onCreate has
     * assigned it.
     */
    private val conversationBlockButton get() = binding.firstButton
    private val conversationBlockGroup get() = binding.optionsGroup
    private val conversationBlockText get() = binding.subtitleText
    private val conversationHeader get() = binding.headerIcon
    private val conversationKeyboard get() = binding.keyboard
    private val conversationLoader get() = binding.progressBar
    private val conversationRecyclerview get() = binding.itemList
    private val errorLayout get() = binding.bottomLayout
    private val feelSafeButton get() = binding.footerLayout
    private val errorRetryButton get() = binding.secondButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colors the system bars before the content is set, passing whether the current theme is
        // light.
        window?.let { w ->
            w.applySystemBarColor(ColorResources.statusBar, !isDarkTheme())
        }
        binding = KeyboardScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // State handling starts only once the lifecycle reaches STARTED, after onCreate returns,
        // so the listeners set in bindConversation are in place before the first state is drawn.
        observeState()

        val conversation = intent.getParcelableExtra<Conversation>(EXTRA_CONVERSATION)!!
        bindConversation(conversation)
    }

    /**
     * Builds four items: view profile, then either unblock or block depending on youHaveBlocked,
     * then report and delete. The block item therefore always matches the latest state.
     */
    private fun buildMenu(participant: ConversationState.Participant) {
        menuItems = arrayListOf<OptionSheet.OptionItem>().apply {
            add(
                OptionSheet.OptionItem(
                    icon = "\uD83D\uDC69\uFE0F",
                    name = ResourceIds.viewProfile
                ) {
                    ProfileActivity.openProfile(this@ConversationActivity, participant.id, false, null)
                })
            if (participant.youHaveBlocked) {
                add(
                    OptionSheet.OptionItem(
                        icon = "\uD83D\uDE09\u200D",
                        name = ResourceIds.unblockUser
                    ) {
                        viewModel.unblockUser()
                    })
            } else {
                add(
                    OptionSheet.OptionItem(
                        icon = "\uD83D\uDE45\u200D",
                        name = ResourceIds.blockUser,
                        color = ColorResources.secondaryIcon
                    ) {
                        viewModel.blockUser()
                    })
            }
            add(
                OptionSheet.OptionItem(
                    icon = "📢",
                    name = ResourceIds.reportUser,
                    color = ColorResources.secondaryIcon
                ) {
                    ReportBottomDialog.reportUser(this@ConversationActivity, participant.id)
                })
            add(
                OptionSheet.OptionItem(
                    icon = "🗑",
                    name = ResourceIds.deleteConversation,
                    color = ColorResources.secondaryIcon
                ) {
                    viewModel.deleteConversation()
                    // The screen closes right after the delete request is handed to the view
                    // model, without waiting for a result.
                    finish()
                })
        }
    }


    /**
     * Runs once at creation with the intent's conversation. It wires the header, the list layout,
     * the keyboard callbacks, the block button and the feel-safe sheet; later state updates only
     * change visibility, texts and click actions.
     */
    private fun bindConversation(conversation: Conversation) {
            conversationHeader.apply {
                // Shows the participant's name until the first state reloads the header picture.
                setTitle(conversation.participant.name)
                titleIcon.loadProfilePic(conversation.participant.pictureUrl, null)

                setIconRight(DrawableIds.iconRight, ColorResources.headerTint)
                setOnBackClickListener { finish() }

                setOnIconRightClickListener {
                    menuItems?.let {
                        OptionSheet.show(this@ConversationActivity, it)
                    }
                }
            }

        // Uses the LinearLayoutManagerWrapper class rather than a stock layout manager.
        conversationRecyclerview.layoutManager = LinearLayoutManagerWrapper(this)
        conversationKeyboard.apply {
            setHint(resources.getString(ResourceIds.messageHint))
            attach(this@ConversationActivity, object : KeyboardView.KeyboardListener {
                override fun onKeyboardVisibilityChanged(visible: Boolean) {
                    // The user shows as writing while the soft keyboard is visible.
                    viewModel.setWriting(visible)
                }

                override fun onPhotoSelect() {
                    sheetHelper.launchPicker(this@ConversationActivity)
                }

                override fun onSendText(message: String) {
                    viewModel.submitMessage(message)
                }
            })
        }

        // Sets the default block action; setBlockedState resets it on every state and
        // showUnblockPrompt swaps it.
        conversationBlockButton.run {
            setTextColor(ContextCompat.getColor(this@ConversationActivity, ColorResources.accent))
            setOnClickListener { viewModel.blockUser() }
        }

        // Builds the sheet anew on each tap, with only block and report. Report uses the
        // participant from the last non-loading state rather than the intent's conversation.
        feelSafeButton.setOnClickListener {
            val feelSafeSheetItems = arrayListOf<OptionSheet.OptionItem>().apply {
                add(
                    OptionSheet.OptionItem(
                        icon = "\uD83D\uDE45\u200D",
                        name = ResourceIds.blockUser,
                        color = ColorResources.secondaryIcon
                    ) {
                        viewModel.blockUser()
                    })
                add(
                    OptionSheet.OptionItem(
                        icon = "📢",
                        name = ResourceIds.reportUser,
                        color = ColorResources.secondaryIcon
                    ) {
                        latestParticipant?.let { ReportBottomDialog.reportUser(this@ConversationActivity, it.id) }
                    })
            }
            OptionSheet.show(this@ConversationActivity, feelSafeSheetItems)
        }
    }

    /**
     * repeatOnLifecycle cancels the collection when the screen stops and launches it again on each
     * start, so states are handled only while the screen is visible.
     */
    private fun observeState() {
        val flow = viewModel.state
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { state ->
                    conversationLoader.isVisible = state.isLoading

                    // An error wins even if isLoading is also true; a state that is neither an
                    // error nor loading gets the full redraw.
                    when {
                        state.isError -> {
                            errorLayout.isVisible = true
                            errorRetryButton.setOnClickListener {
                                // Retrying asks the view model to restart its message listener;
                                // the error layout hides again once a later non-error state
                                // arrives.
                                viewModel.startMessageListener()
                            }
                        }

                        !state.isLoading -> {
                            errorLayout.isVisible = false

                            // The adapter is created only once, and only from a state that has
                            // options; while options is null it stays unset and the next state
                            // tries again.
                            if (adapter == null) {
                                val options = state.options
                                if (options != null) {
                                    adapter = ConversationAdapter(
                                        options = options,
                                        listener = object : ConversationAdapter.ConversationAdapterListener {
                                            override fun onEmptyStateChanged(isEmpty: Boolean) {
                                                viewModel.setBlocked(isEmpty)
                                            }

                                            override fun onDataLoaded() {
                                                // Jumps to the last item only if the list cannot
                                                // scroll further down, meaning the user was already
                                                // at the bottom. For example, with 20 items it
                                                // scrolls to index 19.
                                                if (!conversationRecyclerview.canScrollVertically(1)) {
                                                    conversationRecyclerview.scrollToPosition(
                                                        adapter!!.itemCount - 1
                                                    )
                                                }
                                            }
                                        })
                                    conversationRecyclerview.adapter = adapter
                                }
                            } else {
                                // Scrolls to the end when the view model asks for it or the user
                                // is already at the bottom. clearScrollDown then drops the request
                                // so a later state does not repeat the jump.
                                if (state.scrollDown || !conversationRecyclerview.canScrollVertically(
                                        1
                                    )
                                ) {
                                    conversationRecyclerview.scrollToPosition(adapter!!.itemCount - 1)
                                }
                                viewModel.clearScrollDown()
                            }

                            val participant = state.participant
                            latestParticipant = participant
                            // Reloads the picture now that the participant id is known;
                            // bindConversation passed null for it.
                            conversationHeader.titleIcon.loadProfilePic(participant.pictureUrl, participant.id)
                            // isTrusted is passed as isBlocked: a trusted participant hides the
                            // block group and shows the feel-safe button, and an untrusted one
                            // does the reverse. The branch below may then override these panels.
                            setBlockedState(participant.isTrusted)
                            // youHaveBlocked is checked first, so when both flags are set the
                            // unblock prompt is shown.
                            if (participant.youHaveBlocked) {
                                showUnblockPrompt(participant.name)
                            } else if (participant.youAreBlocked) {
                                showErrorMessage(participant.name)
                            } else {
                                conversationKeyboard.isVisible = true
                                // An empty draft leaves the input untouched; a non-empty one is
                                // focused and restored.
                                if (state.inputText.isNotEmpty()) conversationKeyboard.focusInput(true)
                                if (state.inputText.isNotEmpty()) conversationKeyboard.setInput(state.inputText)
                            }
                            buildMenu(participant)
                            val banInfo = state.banInfo
                            // After the ban dialog is shown, clearError asks the view model to
                            // drop the ban so later states do not show it again.
                            if (banInfo != null) {
                                showBlockDialog(banInfo)
                                viewModel.clearError()
                            }
                        }

                        else -> {
                            // Still loading: hide the input and blocking areas
                            conversationKeyboard.isVisible = false
                            conversationBlockGroup.isVisible = false
                            feelSafeButton.isVisible = false
                            conversationKeyboard.hideKeyboard()
                            errorLayout.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun showBlockDialog(banInfo: ConversationState.BanInfo) {
        dialog?.dismiss()
        // Picks the plural resource for the unit, passing value both as the quantity and as the
        // format argument. For example, 3 with HOURS selects the hours plural for 3, and that text
        // then goes into banMessage together with 3.
        val message = when (banInfo.unit) {
            ConversationState.BanUnit.MINUTES -> resources.getQuantityString(
                SecondaryResourceIds.minutes,
                banInfo.value,
                banInfo.value
            )
            ConversationState.BanUnit.HOURS -> resources.getQuantityString(
                SecondaryResourceIds.hours,
                banInfo.value,
                banInfo.value
            )
            ConversationState.BanUnit.DAYS -> resources.getQuantityString(
                SecondaryResourceIds.days,
                banInfo.value,
                banInfo.value
            )
        }
        dialog = AlertDialog.Builder(this)
            .setMessage(getString(ResourceIds.banMessage, banInfo.value, message))
            .setPositiveButton(android.R.string.ok, null)
            .create()
        dialog?.show()
    }

    /**
     * Resets the block button's visibility, text and action on every state, which undoes the
     * changes made by showUnblockPrompt.
     */
    private fun setBlockedState(isBlocked: Boolean) {
        conversationBlockGroup.isVisible = !isBlocked
        conversationBlockButton.isVisible = true
        conversationBlockButton.setOnClickListener { viewModel.blockUser() }
        conversationBlockButton.text = getString(ResourceIds.blockButtonText)
        conversationBlockText.text = getString(ResourceIds.blockExplanationText)
        feelSafeButton.isVisible = isBlocked
    }

    /**
     * Used when the other participant has blocked you: shows the name in the blocked-by text,
     * hides the block button and the feel-safe button, and hides the keyboard along with its
     * input.
     */
    private fun showErrorMessage(partnerName: String) {
        feelSafeButton.isVisible = false
        conversationBlockGroup.isVisible = true
        conversationBlockButton.isVisible = false
        conversationBlockText.text = getString(ResourceIds.blockedByText, partnerName)
        conversationKeyboard.isVisible = false
        conversationKeyboard.hideKeyboard()
    }

    /**
     * Used when you have blocked the participant: shows the unblock button and the youBlockedText
     * with their name, and hides the keyboard.
     */
    private fun showUnblockPrompt(partnerName: String) {
        feelSafeButton.isVisible = false
        conversationBlockGroup.isVisible = true
        conversationBlockButton.isVisible = true
        conversationBlockButton.text = getString(ResourceIds.unblockButtonText)
        // Replaces the block click action until a later state sets it again.
        conversationBlockButton.setOnClickListener { viewModel.unblockUser() }
        conversationBlockText.text = getString(ResourceIds.youBlockedText, partnerName)
        conversationKeyboard.isVisible = false
        conversationKeyboard.hideKeyboard()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity is destroyed so it does not stay attached to
        // a finished activity.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Does nothing until the adapter has been created, because before then adapter is null.
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
        // Marks the conversation as read on every stop, after the adapter has stopped listening.
        viewModel.markAsRead()
    }
}
