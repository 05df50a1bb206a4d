package fr.quanevia.business.network.ui.club

import fr.quanevia.business.network.events.ClubDissolutionErrorEvent
import fr.quanevia.business.network.events.ClubDissolvedEvent
import fr.quanevia.business.network.events.GetClubErrorEvent
import fr.quanevia.business.network.events.GetClubEvent
import fr.quanevia.business.network.events.SubscribeToClubErrorEvent
import fr.quanevia.business.network.events.SubscribeToClubEvent
import fr.quanevia.business.network.events.UnsubscribeFromClubErrorEvent
import fr.quanevia.business.network.events.UnsubscribeFromClubEvent
import fr.quanevia.business.network.jobs.ClubReadJob
import fr.quanevia.business.network.jobs.DissolveClubJob
import fr.quanevia.business.network.jobs.GetClubJob
import fr.quanevia.business.network.jobs.SubscribeToClubJob
import fr.quanevia.business.network.jobs.UnsubscribeFromClubJob
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Club
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter of the club screen (ClubActivity), after EventPresenter: the club is the one passed in, or fetched by
 * its id; join, leave, parameters and dissolve go through the club jobs and come back as bus events. It registers
 * on the bus when built, so onDestroy must be called.
 */
class ClubPresenter(
    private val view: ClubMvp.View,
    private val from: String,
    club: Club?,
    private val clubId: String?,
    private val recommendedReason: String?
) {

    private val model = ClubModel()

    init {
        model.club = club
        EventBus.getDefault().register(this)
    }

    fun init() {
        if (model.club == null) fetchClub() else onClubReady()
    }

    /** Fetches the club again (first open by id, or members invited), then reloads the screen. */
    fun fetchClub() {
        view.loading()
        JobMgr.getMgr().addJobInBackground(GetClubJob(clubId ?: model.club!!.uuid!!))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetClub(event: GetClubEvent) {
        model.club = event.club
        view.stopLoading()
        onClubReady()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetClubError(event: GetClubErrorEvent) {
        view.stopLoading()
    }

    /** The feed loads, the club is marked read and its header shown. */
    private fun onClubReady() {
        val club = model.club!!
        view.loadFeed(club)
        JobMgr.getMgr().addJobInBackground(ClubReadJob(club))
        club.unreads = 0
        updateDisplay()
    }

    private fun updateDisplay() {
        val club = model.club ?: return
        view.displayPicture(club.pictureUrl)
        view.displayName(club.name)
        view.displayCreatedBy(club.creatorName)
        view.displayCity(club.city)
        view.displayPostsCount(club.postsCount)
        view.displayMembers(club.momsCount)
        view.displayTopics(club.topics)
        when {
            club.isAdmin() -> view.isAdmin()
            club.isMember() -> view.isMember()
            club.isBanned() -> view.isBanned()
            else -> view.isNotMember()
        }
    }

    fun onShare() {
        view.shareClub(model.club!!)
    }

    fun onJoin() {
        // Joining needs a first name and a user name; the view asks for them instead.
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            view.requestUserInformation()
            return
        }
        val club = model.club!!
        view.loading()
        JobMgr.getMgr().addJobInBackground(SubscribeToClubJob(club.uuid!!, club, false, from, recommendedReason))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribed(event: SubscribeToClubEvent) {
        if (event.club.uuid != model.club?.uuid) return
        view.stopLoading()
        model.subscribe()
        updateDisplay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeError(event: SubscribeToClubErrorEvent) {
        view.stopLoading()
    }

    fun onLeave() {
        view.loading()
        JobMgr.getMgr().addJobInBackground(UnsubscribeFromClubJob(model.club!!))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnsubscribed(event: UnsubscribeFromClubEvent) {
        if (event.club.uuid != model.club?.uuid) return
        view.stopLoading()
        model.unsubscribe()
        updateDisplay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnsubscribeError(event: UnsubscribeFromClubErrorEvent) {
        view.stopLoading()
    }

    fun onParametersClicked() {
        view.openParameters(model.club!!)
    }

    /** The club as edited in CreateClubActivity. */
    fun onParametersUpdated(club: Club) {
        model.club = club
        updateDisplay()
    }

    fun onDissolve() {
        view.askDissolve()
    }

    fun onDissolveAccepted() {
        view.loading()
        JobMgr.getMgr().addJobInBackground(DissolveClubJob(model.club!!.uuid!!))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDissolved(event: ClubDissolvedEvent) {
        view.stopLoading()
        view.finishDissolving()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDissolveError(event: ClubDissolutionErrorEvent) {
        view.stopLoading()
    }

    /** A post was published in the club: one more in its count. */
    fun postCreated() {
        val club = model.club ?: return
        club.postsCount = (club.postsCount ?: 0) + 1
        view.displayPostsCount(club.postsCount)
    }

    fun authorClicked() {
        view.openAuthorProfile(model.club?.creatorId)
    }

    fun createPost() {
        view.createPost(model.club!!)
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
