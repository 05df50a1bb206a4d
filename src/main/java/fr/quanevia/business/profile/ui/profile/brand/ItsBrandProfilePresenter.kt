/*
 * Drives the profile of a brand owned by another user. init registers on EventBus and asks an
 * ItsBrandProfileModel, which is given this presenter, to fetch; onUserProfile then pushes the
 * user's fields into the activity. A demand click queues a follow or unfollow job and changes the
 * button at once, before the job reports. Success events set the cached user's status; stop and
 * error events show a toast and redraw the button from that status. destroy must be called to
 * unregister and release the model.
 */
package fr.quanevia.business.profile.ui.profile.brand

import fr.quanevia.business.profile.events.demands.FollowUserErrorEvent
import fr.quanevia.business.profile.events.demands.FollowUserStoppedEvent
import fr.quanevia.business.profile.events.demands.FollowUserSuccessEvent
import fr.quanevia.business.profile.events.demands.UnfollowUserErrorEvent
import fr.quanevia.business.profile.events.demands.UnfollowUserSuccessEvent
import fr.quanevia.business.profile.jobs.demands.FollowUserJob
import fr.quanevia.business.profile.jobs.demands.UnfollowUserJob
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.jobs.JobMgr

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ItsBrandProfilePresenter(uuid: String, private val view: BrandProfileActivity): BrandProfileMvp.Presenter {

    /**
     * The model is built with the presenter at construction, but nothing is fetched until init.
     */
    private val model = ItsBrandProfileModel(uuid, this)
    override fun init() {
        EventBus.getDefault().register(this)
        model.fetch()
    }

    override fun onNoInternetConnexion() {
    }

    override fun onUserProfile(user: DaoUser) {
        view.setTabs(user)
        view.aboutPicture(user.aboutPicture)
        view.aboutTitle(user.aboutTitle)
        view.aboutText(user.aboutText)
        view.logo(user.brandLogo)
        // This label comes from isFollowedByCurrentUser. The updateDemandButton call at the end
        // decides again from status, and its result is what stays on screen.
        if (user.isFollowedByCurrentUser)
            view.showFollowed()
        else
            view.showFollow()
        view.firstName(user.firstName)
        view.userName(user.userName.asUserName())
        updateDemandButton(user)
    }

    override fun onUserProfileUpdated(daoUser: DaoUser) {

    }

    /**
     * Only FOLLOWED shows the followed label; every other status, including DEFAULT, shows follow.
     */
    private fun updateDemandButton(user: DaoUser) {
        when(user.status) {
            DaoUser.Status.FOLLOWED -> view.showFollowed()
            else -> view.showFollow()
        }
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        model.destroy()
    }

    override fun onDemandClicked() {
        // When a name is missing, no job is queued and the button is left unchanged.
        if (DaoUser.hasEmptyFirstnameOrUsername())
            view.requestFirstnameAndUsername()
        else
            with(model.user) {
                when {
                    // The action is chosen from isFollowedByCurrentUser, and the label flips
                    // before the job finishes. model.user.uid must be non-null.
                    this.isFollowedByCurrentUser -> {
                        JobMgr.getMgr().addJobInBackground(UnfollowUserJob(model.user.uid!!))
                        view.showFollow()
                    }
                    else -> {
                        JobMgr.getMgr().addJobInBackground(FollowUserJob(model.user.uid!!, model.user.isBrand))
                        view.showFollowed()
                    }
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followSuccess(event: FollowUserSuccessEvent) {
        // Recording the status here lets a later error redraw keep the followed label.
        model.user.status = DaoUser.Status.FOLLOWED
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followStop(event: FollowUserStoppedEvent) {
        view.followError()
        // The button is redrawn from the unchanged status, undoing the early label. For example,
        // with status DEFAULT a click shows followed, then a stop event brings back follow.
        updateDemandButton(model.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followError(event: FollowUserErrorEvent) {
        view.followError()
        updateDemandButton(model.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unfollowSuccess(event: UnfollowUserSuccessEvent) {
        // DEFAULT makes any later redraw show the follow label.
        model.user.status = DaoUser.Status.DEFAULT
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unfollowError(event: UnfollowUserErrorEvent) {
        view.followError()
        updateDemandButton(model.user)
    }
}
