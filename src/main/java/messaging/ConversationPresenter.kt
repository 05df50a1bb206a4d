/*
 * Drives the conversation screen through ConversationView. load first fills missing participants
 * from Firebase, then fetches the other user from the backend, whose block flags choose the view
 * state. Sending, blocking and unblocking are queued as JobMgr background jobs. Picture upload
 * progress comes back as EventBus events, received only between start and stop. The last fetched
 * user is kept in participant for isBlocked and openProfile.
 */
package messaging

import androidx.fragment.app.FragmentActivity

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.messaging.data.Participant
import fr.quanevia.business.messaging.events.MessagePictureUploadedEvent
import fr.quanevia.business.messaging.events.SendPictureMessageErrorEvent
import fr.quanevia.business.messaging.events.UploadPictureProgressEvent
import fr.quanevia.business.messaging.jobs.SendMessageTextJob
import fr.quanevia.business.messaging.jobs.SendPictureMessageJob
import fr.quanevia.business.profile.jobs.demands.ToggleBlockMomJob
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.common.view.KeyboardView
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.report.presentation.activity.ReportBottomDialog
import fr.quanevia.utils.FirebaseUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.ApiUser
import fr.quanevia.ws.firebase.ApiMessagingUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import users.UserStatus

/**
 * The conversation screen's logic: who the other participant is and whether either side blocked the other (read from
 * the backend), her presence, sending texts and pictures (jobs that write to both participants' copies), block,
 * unblock, report, her profile, and deleting the conversation.
 */
class ConversationPresenter(
    private val activity: FragmentActivity,
    private val view: ConversationView,
    private val conversation: Conversation?,
    private val from: String?
) : KeyboardView.KeyboardListener {

    /**
     * The user last returned by the backend; it stays null until a load succeeds, so until then
     * isBlocked is false and openProfile passes false for isBrand.
     */
    private var participant: DaoUser? = null
    /**
     * The pending user request, disposed when a new load starts and on stop, so a late answer no
     * longer reaches the view.
     */
    private var request: Disposable? = null

    private val participantId get() = conversation?.otherParticipant?.uuid

    fun load() {
        // A conversation opened from its summary (deep link, profile) carries no participants: they are read from it.
        if (conversation?.participants?.isEmpty() == true && conversation.id != null) {
            FirebaseUtils.fetchForSingleValue("conversations/" + conversation.id + "/full_participants", object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Participants are appended to the conversation's own list, and load runs
                    // again only if some were read, so an empty or missing node ends the chain
                    // instead of looping.
                    snapshot.children.mapNotNullTo(conversation.participants) { it.getValue(Participant::class.java) }
                    if (conversation.participants.isNotEmpty()) load()
                }
                override fun onCancelled(error: DatabaseError) {}
            })
            return
        }
        val other = conversation?.otherParticipant ?: return
        view.displayParticipant(other)
        val id = other.uuid ?: return
        request?.dispose()
        // A failed request falls back to showing the keyboard, the same state as a user with no
        // block in either direction.
        request = ApiUser.getOtherUserRx(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user -> displayState(user) }, { view.showKeyboard() })
    }

    private fun displayState(user: DaoUser) {
        participant = user
        val name = user.firstName ?: ""
        // Blocking by the current user is checked first, so when both sides have blocked each
        // other the screen shows the current user's block.
        when {
            user.isBlockedByCurrentUser() -> view.displayParticipantBlocked(name)
            user.hasBlockedCurrentUser() -> view.displayBlockedByParticipant(name)
            else -> view.showKeyboard()
        }
        view.displayPresence(UserStatus(isLive = user.isLive))
    }

    fun reload() = load()

    fun isBlocked(): Boolean = participant?.isBlockedByCurrentUser() == true

    fun block() {
        val id = participantId ?: return
        // The local status changes at once so isBlocked is true before the job runs; the name
        // falls back to the conversation's participant when no user was loaded.
        participant?.status = DaoUser.Status.BLOCKED
        JobMgr.getMgr().addJobInBackground(ToggleBlockMomJob(id, true))
        view.displayParticipantBlocked(participant?.firstName ?: conversation?.otherParticipant?.firstname ?: "")
    }

    fun unblock() {
        val id = participantId ?: return
        participant?.status = DaoUser.Status.DEFAULT
        JobMgr.getMgr().addJobInBackground(ToggleBlockMomJob(id, false))
        view.displayUnblocked()
    }

    fun report() {
        val id = participantId ?: return
        ReportBottomDialog.reportUser(activity, id)
    }

    fun openProfile() {
        val id = participantId ?: return
        ProfileActivity.startProfile(activity, id, participant?.isBrand == true, from)
    }

    /**
     * Uses the conversation passed in, not the presenter's own, and passes the current session's
     * uid with its id.
     */
    fun deleteConversation(conversation: Conversation?) {
        val id = conversation?.id ?: return
        ApiMessagingUtils.deleteConversation(id, SessionUtils.getUid())
    }

    fun send(text: String?) {
        val conversation = conversation ?: return
        // Null or blank text is dropped with nothing shown to the user.
        if (text.isNullOrBlank()) return
        JobMgr.getMgr().addJobInBackground(SendMessageTextJob(conversation.participants, text, conversation))
    }

    fun sendPicture(pictureUri: String?) {
        val conversation = conversation ?: return
        if (pictureUri == null) return
        // The progress shown here is hidden by the uploaded or error event, and those arrive only
        // while start has registered the presenter.
        view.showUploadProgress()
        JobMgr.getMgr().addJobInBackground(SendPictureMessageJob(conversation.participants, pictureUri, conversation))
    }

    fun start() {
        // The check is needed because EventBus throws when a subscriber that is already registered
        // registers again, as on repeated starts.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun stop() {
        EventBus.getDefault().unregister(this)
        request?.dispose()
    }

    /** The conversation is read as soon as it is on screen. */
    fun resume() {
        val id = conversation?.id ?: return
        ApiMessagingUtils.setConversationAsRead(SessionUtils.getUid(), id)
    }

    override fun onSendText(content: String) = send(content)

    override fun onPhotoSelect() = view.openPicker()

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadProgress(event: UploadPictureProgressEvent) = view.updateUploadProgress(event.percentage)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureUploaded(event: MessagePictureUploadedEvent) = view.hideUploadProgress()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureError(event: SendPictureMessageErrorEvent) = view.hideUploadProgress()
}
