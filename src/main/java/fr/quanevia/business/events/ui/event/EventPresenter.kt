/*
 * Drives the event screen: it keeps the current event in an EventModel, queues background jobs
 * through JobMgr to load, mark read, cancel, join or leave it, and receives each job's result as
 * an EventBus event on the main thread. Success handlers update the model and redraw the view
 * through updateDisplay, while error handlers only stop the loading state. The presenter registers
 * with the bus in its constructor, so onDestroy must be called to unregister it. Most action
 * methods read model.event with !!, so they need an event to have been passed in or loaded first.
 */
package fr.quanevia.business.events.ui.event

import fr.quanevia.business.events.events.EventCancelledErrorEvent
import fr.quanevia.business.events.events.EventCancelledEvent
import fr.quanevia.business.events.events.GetEventErrorEvent
import fr.quanevia.business.events.events.GetEventEvent
import fr.quanevia.business.events.events.SubscribeToEventErrorEvent
import fr.quanevia.business.events.events.SubscribeToEventEvent
import fr.quanevia.business.events.events.UnsubscribeFromEventErrorEvent
import fr.quanevia.business.events.events.UnsubscribeFromEventEvent
import fr.quanevia.business.events.jobs.CancelEventJob
import fr.quanevia.business.events.jobs.EventReadJob
import fr.quanevia.business.events.jobs.GetEventJob
import fr.quanevia.business.events.jobs.SubscribeToEventJob
import fr.quanevia.business.events.jobs.UnsubscribeFromEventJob
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The event may be null; init() then fetches it by eventId before anything is displayed.
 */
internal class EventPresenter(
    private val view: EventMvp.View,
    private val event: Event?,
    private val eventId: String,
    from: String
) {

    private val model: EventModel = EventModel()

    /**
     * A passed-in event is stored before registering, so a bus event that arrives early already
     * finds it in the model.
     */
    init {
        if (event != null)
            model.event = event
        EventBus.getDefault().register(this)
    }

    fun createPost() {
        view.createPost(model.event!!)
    }

    /**
     * Call after construction. With no event it only starts the fetch, and updateDisplay returns
     * early. With an event it shows the feed at once, queues the read job and zeroes unreads
     * locally without waiting for the job.
     */
    fun init() {
        if (model.event == null) {
            getEvent()
        } else {
            view.loadFeed(model.event!!)
            JobMgr.getMgr()
                .addJobInBackground(EventReadJob(model.event!!.uuid!!))
            model.event!!.unreads = 0
        }

        updateDisplay()
    }

    /**
     * Shows the loading state; the result comes back through onGetEvent or onGetEventError.
     */
    fun getEvent() {
        view.loading()
        val eventId = eventId ?: model.event!!.uuid
        JobMgr.getMgr()
            .addJobInBackground(GetEventJob(eventId!!))
    }

    /**
     * Replaces any event in the model with the fetched one, then follows the same feed, read job
     * and unreads path as init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(getEventEvent: GetEventEvent) {
        model.event = getEventEvent.event
        view.stopLoading()
        view.loadFeed(model.event!!)

        updateDisplay()

        JobMgr.getMgr()
            .addJobInBackground(EventReadJob(model.event!!.uuid!!))
        model.event!!.unreads = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEventError(getEventEvent: GetEventErrorEvent) {
        view.stopLoading()
        // TODO error view
    }

    fun onParametersClicked() {
        view.openParameters(model.event!!)
    }

    fun onCancel() {
        view.askCancel()
    }

    /**
     * Runs after the user confirms askCancel; loading ends in onEventCancelled or
     * onEventCancelError.
     */
    fun onCancelAccepted() {
        view.loading()
        JobMgr.getMgr()
            .addJobInBackground(CancelEventJob(model.event!!.uuid!!))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCancelled(event: EventCancelledEvent) {
        view.stopLoading()
        view.finishCancelling()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCancelError(event: EventCancelledErrorEvent) {
        view.stopLoading()
        //TODO error event
    }

    /**
     * Joining needs both a first name and a username; if either is empty, the user is asked for
     * them and no job is queued.
     */
    fun onJoin() {
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            view.requestUserInformation()
            return
        }

        view.loading()
        JobMgr.getMgr()
            .addJobInBackground(SubscribeToEventJob(model.event!!.uuid!!))
    }

    /**
     * The model changes only after the job reports success, so the view keeps its old membership
     * state while the request runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubcribe(subsribeToEventEvent: SubscribeToEventEvent) {
        view.stopLoading()
        model.subscribe()
        updateDisplay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubcribeError(subsribeToEventEvent: SubscribeToEventErrorEvent) {
        view.stopLoading()
        //TODO error view
    }

    fun onLeave() {
        view.loading()
        JobMgr.getMgr()
            .addJobInBackground(UnsubscribeFromEventJob(model.event!!.uuid!!))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnsubcribe(unsubscribeFromEventEvent: UnsubscribeFromEventEvent) {
        view.stopLoading()
        model.unsubscribe()
        updateDisplay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubcribeError(subsribeToEventEvent: UnsubscribeFromEventErrorEvent) {
        view.stopLoading()
        //TODO error view
    }

    /**
     * Swaps in an event supplied by the caller and redraws; no job is queued and unreads is left
     * as it is.
     */
    fun onEventUpdated(event: Event) {
        model.event = event
        updateDisplay()
    }

    /**
     * The event's level selects exactly one of four view states. ADMIN_LEVEL leads to isAdmin and
     * MEMBER_LEVEL to isMember. Any level other than admin, member or blocked falls through to
     * isNotMember. getCreatorName must not return null here.
     */
    private fun updateDisplay() {
        if (model.event == null)
            return
        view.displayPicture(model.getPictureUrl())
        view.displayName(model.getName())
        view.displayCreator(model.getCreatorName()!!)
        view.displayDateCity(model.getHappensAt(), model.getCity())
        if (model.event!!.level == Event.ADMIN_LEVEL) {
            view.isAdmin()
        } else if (model.event!!.level == Event.MEMBER_LEVEL) {
            view.isMember()
        } else if (model.event!!.level == Event.BLOCKED_LEVEL) {
            view.isBanned()
        } else {
            view.isNotMember()
        }
    }

    /**
     * Must match the registration in the constructor, or the bus keeps delivering results to this
     * presenter.
     */
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun authorClicked() {
        view.openAuthorProfile(model.event!!.creatorId, model.event!!.isBrandOrFalse())
    }

    fun onShare() {
        view.shareEvent(model.event!!)
    }

    /**
     * Admins and members share the event; every other level, including blocked, goes through
     * onJoin.
     */
    fun onCta() {
        if (model.event?.level == Event.ADMIN_LEVEL || model.event?.level == Event.MEMBER_LEVEL) {
            onShare()
        } else {
            onJoin()
        }
    }

}
