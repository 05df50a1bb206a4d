/*
 * Runs the one-to-one conversation screen. start() puts a Parceler-wrapped Conversation and an
 * optional "from" string into the intent. onCreate unwraps them, builds a ConversationPresenter
 * and wires the message list and keyboard to it. The presenter then calls back through the
 * ConversationView methods to show or hide the keyboard, swap in the block banners, show presence
 * and drive the picture-upload progress dialog. Lifecycle events are forwarded to both the
 * presenter and the message list, and loadConversation must run before initViews because initViews
 * dereferences the conversation with !!.
 */
package fr.quanevia.business.messaging.ui.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.options.OptionSheet
import app.options.OptionSheet.OptionItem
import app.view.applySystemBarColor
import app.view.isDarkTheme
import com.afollestad.materialdialogs.MaterialDialog
import databinding.ActivityConversationBinding
import fr.quanevia.R
import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.messaging.data.Participant
import fr.quanevia.extensions.views.fadeIn
import fr.quanevia.utils.DateUtils
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import messaging.ConversationPresenter
import messaging.ConversationView
import org.parceler.Parcels
import ui.loadProfilePic
import users.UserStatus

class ConversationActivity : AppCompatActivity(), ConversationView {

    override fun showKeyboard() {
        binding.conversationKeyboard.visibility = View.VISIBLE
    }

    /**
     * The picked image comes back through the listener on keyboardController and goes on to
     * presenter.sendPicture.
     */
    override fun openPicker() {
        keyboardController.launchPicker(this)
    }

    /**
     * Hiding the keyboard while either side has blocked the other removes the way to send
     * messages.
     */
    override fun displayParticipantBlocked(name: String) {
        binding.conversationMessages.showYouBlocked(name)
        binding.conversationKeyboard.visibility = View.GONE
    }

    override fun displayBlockedByParticipant(name: String) {
        binding.conversationMessages.showBlockedByOther(name)
        binding.conversationKeyboard.visibility = View.GONE
    }

    /**
     * After unblocking, the list asks its presenter for more messages and the keyboard comes back.
     */
    override fun displayUnblocked() {
        binding.conversationMessages.loadMoreMessages()
        binding.conversationKeyboard.visibility = View.VISIBLE
    }

    override fun displayPresence(user: UserStatus) {
        // Comparing with true treats a null isLive as offline, and a null or zero lastSeen leaves
        // the previous status text unchanged.
        if (user.isLive == true) {
            binding.conversationUserStatus.text = getString(R.string.conversation_connected)
        } else if (user.lastSeen != null && user.lastSeen != 0L) {
            binding.conversationUserStatus.text = DateUtils.formatConversationLastSeen(this, user.lastSeen)
        }
    }

    override fun showUploadProgress() {
        // Any earlier dialog is dismissed first, so a second upload never stacks a second dialog
        // on top.
        hideUploadProgress()
        dialog = MaterialDialog.Builder(this)
            .progress(false, 100)
            .content(R.string.conversation_uploading_picture)
            .build()
        dialog?.show()
    }

    override fun displayParticipant(participant: Participant?) {
        // A null participant leaves the header and the list as they were.
        if (participant == null) return
        binding.conversationMessages.setParticipant(participant)
        binding.conversationUserPicture.loadProfilePic(participant.picture, participant.uuid)
        binding.conversationUserName.text = participant.firstname
    }

    override fun updateUploadProgress(percent: Int) {
        // Before the first showUploadProgress there is no dialog, and the update does nothing.
        dialog?.setProgress(percent)
    }

    override fun hideUploadProgress() {
        dialog?.dismiss()
    }

    /**
     * The presenter stays null until initViews, so the null-safe calls in lifecycle callbacks and
     * menu actions do nothing before then.
     */
    private var presenter: ConversationPresenter? = null
    private var conversation: Conversation? = null
    private lateinit var binding: ActivityConversationBinding
    private var dialog: MaterialDialog? = null

    /**
     * The manager is built during construction with this activity as its owner; images come back
     * through the listener below.
     */
    private val keyboardController = MediaPickerManager(this, MediaPickerManager.MediaPickerOption(false, false, false), object : ImagePickerListener {

        override fun onImagePicked(imageUri: String?, extra: Any?) {
            // Requires initViews to have run, because the !! throws while presenter is null.
            presenter!!.sendPicture(imageUri)
        }

    })

    fun onReportSent() {}

    fun reloadConversation() {
        presenter?.reload()
    }

    private fun loadConversation() {
        // The intent must carry the extra written by start(), or initViews fails at
        // conversation!!.
        conversation = Parcels.unwrap(intent.getParcelableExtra("conversation"))
    }

    private fun initViews() {
        // The activity is passed both as context and as the ConversationView callback; "from" may
        // be null.
        presenter = ConversationPresenter(this, this, conversation, intent.getStringExtra("from"))
        binding.conversationMessages.bindConversation(conversation!!)
        // The list's banner buttons go to the same presenter actions that the menu uses.
        binding.conversationMessages.setCtaListener(object : MessagesView.CtaListener {
            override fun block() {
                presenter?.block()
            }
            override fun unblock() {
                presenter?.unblock()
            }
            override fun report() {
                presenter?.report()
            }
        })
        binding.conversationKeyboard.apply {
            attach(this@ConversationActivity, presenter!!)
        }
        // Loading starts only after the list and keyboard are wired, so the first callbacks find
        // bound views.
        presenter?.load()
    }

    override fun onStart() {
        // The presenter starts before super.onStart and stops before super.onStop.
        presenter?.start()
        super.onStart()
    }

    override fun onStop() {
        presenter?.stop()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing the upload dialog on pause means it is not left showing over a paused window.
        hideUploadProgress()
        binding.conversationMessages.pause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
        binding.conversationMessages.resume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews, which reaches into
        // binding.conversationMessages.
        binding = ActivityConversationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadConversation()
        initViews()

        window?.let { it.applySystemBarColor(R.color.color_core_background_simple, !isDarkTheme()) }
        binding.conversationUserPicture.fadeIn(null, 200L)
        binding.conversationKeyboard.apply {
            setHint(this@ConversationActivity.resources.getString(R.string.conversation_keyboard_hint))
        }
        binding.conversationSecondaryText.setTextColor(ContextCompat.getColor(this, R.color.quanevia_grey_text))
        binding.conversationMenu.setOnClickListener { onMenuClicked(it) }
        binding.conversationBack.setOnClickListener { onBackClicked(it) }
        binding.conversationUserLayout.setOnClickListener { onUserPictureClicked(it) }
        binding.conversationUserPicture.setOnClickListener { onViewProfileClicked(it) }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, conversation: Conversation, from: String? = null) {
            val intent = Intent(context, ConversationActivity::class.java)
            intent.putExtra("conversation", Parcels.wrap(conversation))
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    private fun onMenuClicked(view: View) {
        showMenu()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onUserPictureClicked(view: View) {
        presenter?.openProfile()
    }

    private fun onViewProfileClicked(view: View) {
        presenter?.openProfile()
    }

    /**
     * The list is rebuilt on every call, so the block/unblock entry follows the presenter's
     * current state. The order is: profile, block or unblock, report, delete.
     */
    fun showMenu() {
        val menuItems = mutableListOf<OptionItem>()

        menuItems += OptionItem(
            icon = "\uD83D\uDC69\uFE0F",
            name = R.string.menu_action_view_profile,
            onClick = { presenter?.openProfile() }
        )
        // A null presenter makes this false, so the block entry is shown.
        if (presenter?.isBlocked() == true) {
            menuItems += OptionItem(
                icon = "\uD83D\uDE09\u200D",
                name = R.string.menu_action_unblock_mom,
                onClick = { presenter?.unblock() }
            )
        } else {
            menuItems += OptionItem(
                icon = "\uD83D\uDE45\u200D",
                name = R.string.menu_action_block_mom,
                color = R.color.quanevia_red,
                onClick = { presenter?.block() }
            )
        }
        menuItems += OptionItem(
            icon = "\uD83D\uDCE2",
            name = R.string.menu_action_report_mom,
            color = R.color.quanevia_red,
            onClick = { presenter?.report() }
        )
        menuItems += OptionItem(
            icon = "\uD83D\uDDD1",
            name = R.string.delete_conversation,
            color = R.color.quanevia_red,
            onClick = {
                presenter?.deleteConversation(conversation)
                finish()
            }
        )
        OptionSheet.show(this, menuItems)
    }
}
