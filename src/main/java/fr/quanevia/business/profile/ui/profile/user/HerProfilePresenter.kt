/*
 * Drives the profile screen of another member: it registers on the EventBus, has HerProfileModel
 * fetch the profile, and turns the model's callbacks into calls on ProfileFragment. Follow,
 * demand, block and mute actions change the view at once and queue a background job through
 * JobMgr. Job results come back as EventBus events: on success the handler only stores the new
 * status on model.user, and on error it shows an error and redraws the button from that stored
 * status. init must run before any event can reach the subscribers, and destroy undoes the
 * registration and releases the model.
 */
package fr.quanevia.business.profile.ui.profile.user

import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.profile.events.demands.CancelDemandErrorEvent
import fr.quanevia.business.profile.events.demands.CancelDemandSuccessEvent
import fr.quanevia.business.profile.events.demands.DemandErrorEvent
import fr.quanevia.business.profile.events.demands.DemandStoppedEvent
import fr.quanevia.business.profile.events.demands.DemandSuccessEvent
import fr.quanevia.business.profile.events.demands.DemandTriggeredEvent
import fr.quanevia.business.profile.events.demands.FollowUserErrorEvent
import fr.quanevia.business.profile.events.demands.FollowUserStoppedEvent
import fr.quanevia.business.profile.events.demands.FollowUserSuccessEvent
import fr.quanevia.business.profile.events.demands.UnfollowUserErrorEvent
import fr.quanevia.business.profile.events.demands.UnfollowUserSuccessEvent
import fr.quanevia.business.profile.jobs.demands.CancelDemandJob
import fr.quanevia.business.profile.jobs.demands.DemandJob
import fr.quanevia.business.profile.jobs.demands.FollowUserJob
import fr.quanevia.business.profile.jobs.demands.ToggleBlockMomJob
import fr.quanevia.business.profile.jobs.demands.ToggleMuteJob
import fr.quanevia.business.profile.jobs.demands.UnfollowUserJob
import fr.quanevia.dao.Badge
import fr.quanevia.dao.DaoUser
import fr.quanevia.dao.DaoUser.Status
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Picture
import fr.quanevia.models.Relative
import fr.quanevia.models.UserMap
import fr.quanevia.ws.firebase.ApiMessagingUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HerProfilePresenter(uuid: String, private val view: ProfileFragment) : ProfileMvp.Presenter, ProfileMvp.ProfileListener, ApiMessagingUtils.OnConversationCreatedListener {

    /**
     * The model gets this presenter as its listener, so onUserProfile, onRelatives, onIsMuted and
     * the other callbacks are driven by model.fetch.
     */
    private val model = HerProfileModel(uuid, this)

    override fun init() {
        // Registering is needed for the @Subscribe handlers below; greenrobot EventBus throws if
        // the same object registers twice, so init must not run twice without destroy.
        EventBus.getDefault().register(this)
        model.fetch()
        view.hideSettings()
    }

    override fun onPrivateMessageClicked() {
        // Messaging requires the current member's first name and username; without them the view
        // asks for them and no conversation is created.
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            view.requestFirstnameAndUsername()
            return
        }
        // The result arrives in onConversationAccessible, which passes the conversation on to the
        // view.
        ApiMessagingUtils.createConversation(model.user, this)
    }

    override fun onDemandClicked() {
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            view.requestFirstnameAndUsername()
            return
        }
        // Checks run in order: followed, blocked, pending, private, then public. For example, a
        // private member with status PENDING gets a CancelDemandJob and the button goes back to
        // the demand state.
        if (model.user.isFollowedByCurrentUser()) {
            JobMgr.getMgr().addJobInBackground(UnfollowUserJob(model.user.uid))
            // The view changes before the job finishes and model.user.status is left alone until
            // the success event. Unfollowing a private member shows demand because following her
            // again needs a request.
            if (model.user.isPrivate) view.updateToDemand() else view.updateToFollow()
        } else if (model.user.isBlockedByCurrentUser()) {
            unblock()
        } else if (model.user.status == Status.PENDING) {
            JobMgr.getMgr().addJobInBackground(CancelDemandJob(model.user.uid))
            view.updateToDemand()
        } else if (model.user.isPrivate) {
            JobMgr.getMgr().addJobInBackground(DemandJob(model.user.uid))
            view.updateToPending()
        } else {
            JobMgr.getMgr().addJobInBackground(FollowUserJob(model.user.uid, model.user.isBrand))
            view.updateToFollowed()
        }
    }

    override fun onProfilePictureClicked() {
        // The view opens only when the model reports a picture, and it gets the first entry of
        // model.pictures.
        if (model.hasAPicture()) {
            val uid = model.user.uid
            view.openHerProfilePictures(uid, model.pictures!!.get(0))
        }
    }

    override fun onUserProfile(user: DaoUser) {
        // Actions are hidden when she has blocked the current member.
        view.doShowActions(user.status != DaoUser.Status.BLOCKED_BY)
        // The last argument is true when the current member may not see her private information.
        view.initRelatives(false, !user.hasAccessToPrivateInformation())
        view.firstName(user.firstName)
        // The API gives no username for a member who set none (as on her own profile): a blank name.
        view.userName(user.userName.orEmpty().asUserName())
        updateDemandButton(user)
        if (user.status == Status.BLOCKED_BY) view.showBlockedBy()
        if (user.status == Status.BLOCKED) view.showBlocked()
        view.displayBio(user.bio)
        view.displayMemberSince(user.createdAt)
        view.displayPrivateStatus(!user.hasAccessToPrivateInformation())
        view.displayFollowers(user.followersCount, false)
        view.displayFollowed(user.followedCount, false)
        view.showCityAndAge(user.city, user.birthday, false, !user.hasAccessToPrivateInformation())
        view.displayGallery(user.uid, user.picturesCount, false, !user.hasAccessToPrivateInformation())
        view.displayInteractions(user.interactionsCount, false, !user.hasAccessToPrivateInformation())

    }

    /**
     * When the current member is a brand, the blocked-by state is shown whatever her status is,
     * and a null isBrand counts as not a brand. A status outside the five listed leaves the button
     * unchanged.
     */
    private fun updateDemandButton(user: DaoUser) {
        if (DaoUser.getMe().isBrand != null && DaoUser.getMe().isBrand!!) {
            view.showBlockedBy()
        } else if (user.status == Status.FOLLOWED) {
            view.showFollowed()
        } else if (user.status == Status.PENDING) {
            view.showPendingDemand()
        } else if (user.status == Status.BLOCKED) {
            view.showBlocked()
        } else if (user.status == Status.BLOCKED_BY) {
            view.showBlockedBy()
        } else if (user.status == Status.DEFAULT) {
            if (user.isPrivate) view.showDemand() else view.showFollow()
        }
    }

    override fun onRelatives(relatives: ArrayList<Relative>, isTrying: Boolean, tryingDate: Long?) {
        view.displayRelatives(relatives, false, isTrying, tryingDate)
    }

    override fun onNoInternetConnexion() {
        view.noInternetConnexion()
    }

    override fun hasMenu(): Boolean = true

    override fun onIsMuted(isMuted: Boolean) {
        // The mute state is shown only for a followed member and is removed otherwise.
        if (model.user.status == Status.FOLLOWED) {
            view.displayMuted(isMuted)
        } else {
            view.removeMutedDisplay()
        }
    }

    override fun onProfilePictures(user: DaoUser, pictures: ArrayList<Picture>) {
        view.showProfilePictures(pictures)
    }

    override fun onPointsFetched(points: Int) {
        view.displayPoints(points)
    }

    override fun onBadgesFetched(badges: ArrayList<Badge>) {
        view.displayBadges(badges)
    }

    override fun onUserProfileUpdated(updatedDaoUser: DaoUser) {}

    override fun isTryingClicked() {}

    override fun onAddRelativeClicked() {}

    override fun onConversationAccessible(conversation: Conversation) {
        view.onConversationAccessible(conversation)
    }

    /**
     * Success handlers only record the status, because onDemandClicked has already updated the
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followSuccess(event: FollowUserSuccessEvent) {
        model.user!!.status = Status.FOLLOWED
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followStop(event: FollowUserStoppedEvent) {
        // Stop and error handlers redraw from model.user.status. No success handler has run, so it
        // still holds the status from before the click, and this undoes the early view update.
        view.followError()
        val user = model.user
        updateDemandButton(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followError(event: FollowUserErrorEvent) {
        view.followError()
        val user = model.user
        updateDemandButton(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unfollowSuccess(event: UnfollowUserSuccessEvent) {
        model.user!!.status = Status.DEFAULT
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unfollowError(event: UnfollowUserErrorEvent) {
        view.followError()
        val user = model.user
        updateDemandButton(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun demandSuccess(event: DemandSuccessEvent) {
        model.user!!.status = Status.PENDING
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun demandError(event: DemandErrorEvent) {
        view.followError()
        val user = model.user
        updateDemandButton(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun demandStopped(event: DemandStoppedEvent) {
        view.followError()
        val user = model.user
        updateDemandButton(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelDemandSuccess(event: CancelDemandSuccessEvent) {
        model.user!!.status = Status.DEFAULT
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelDemandError(event: CancelDemandErrorEvent) {
        // Unlike the other error handlers, this does not redraw the button, so it stays in the
        // demand state set by onDemandClicked.
        view.followError()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun demandTriggered(event: DemandTriggeredEvent) {
        // Runs the same logic as a click, including the first name and username check.
        onDemandClicked()
    }

    override fun block() {
        // The status is set locally before the job is queued. No result event for
        // ToggleBlockMomJob is handled here.
        model.user!!.status = Status.BLOCKED
        view.updateToBlocked()
        JobMgr.getMgr().addJobInBackground(ToggleBlockMomJob(model.user.uid, true))
    }

    override fun unblock() {
        // Mirrors block with false; onDemandClicked also lands here when she is blocked by the
        // current member.
        model.user!!.status = Status.DEFAULT
        view.updateMenuToUnblock()
        if (model.user.isPrivate) view.updateToDemand() else view.updateToFollow()
        JobMgr.getMgr().addJobInBackground(ToggleBlockMomJob(model.user.uid, false))
    }

    override fun onMuteClicked() {
        // The flag flips locally and the job receives the new value: for example, false becomes
        // true and ToggleMuteJob gets true.
        model.isMuted = !model.isMuted
        view.displayMuted(model.isMuted)
        JobMgr.getMgr().addJobInBackground(ToggleMuteJob(model.user.uid, model.isMuted))
    }

    override fun onRelativeClicked(relative: Relative) {
        // Relatives open only for a member whose private information is accessible.
        if (!model.user.hasAccessToPrivateInformation()) return
        view.openHerRelativesPictures(relative)
    }

    override fun destroy() {
        // Pairs with the register call in init so that no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this)
        model.destroy()
    }

    override fun onMapClicked() {
        // The map opens only with access to private information, and is built from model.user by
        // UserMap.convert.
        if (model.user.hasAccessToPrivateInformation()) view.openUserMap(UserMap.convert(model.user))
    }
}
