/*
 * Drives the event creation and edit screen. When no Event is passed, init builds one from the
 * address and coordinates, then wraps it in a CreateEventModel, shows it and registers on the
 * default EventBus. Field changes from the view are forwarded to the model, and create validates
 * the event before queuing the job. Job progress, success and error events arrive on the main
 * thread and are relayed to the view. destroy unregisters and must follow init.
 */
package fr.quanevia.business.events.ui.create

import android.location.Address

import com.google.android.gms.maps.model.LatLng

import fr.quanevia.business.events.events.CreateEventProgressEvent
import fr.quanevia.business.events.events.EditEventProgressEvent
import fr.quanevia.business.events.events.EventCreatedEvent
import fr.quanevia.business.events.events.EventCreationErrorEvent
import fr.quanevia.business.events.events.EventEditedEvent
import fr.quanevia.business.events.events.EventEditionErrorEvent
import fr.quanevia.extensions.MapExt
import fr.quanevia.models.Event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateEventPresenter(private val view: CreateEventMvp.View,
                           private var event: Event?, private var latLng: LatLng?,
                           private var address: Address?): CreateEventMvp.Presenter {

    /**
     * Assigned only in init, so the forwarding methods, create and destroy fail with an
     * uninitialized-property error if called before it.
     */
    lateinit var model: CreateEventModel

    fun setAddress(address: Address?) {
        this.address = address
    }

    fun setLatLng(latLng: LatLng?) {
        this.latLng = latLng
    }

    /**
     * For a new event latLng must be non-null or the !! throws, while the address is optional and
     * only fills address and city. An existing event keeps its own fields, and address and latLng
     * are read only here, so setting them after init has no effect on the event.
     */
    fun init() {
        if(event == null) {
            event = Event()
            if(address != null) {
                event!!.address = address?.let { MapExt.getAddress(it) }
                event!!.city = address?.locality
            }
            event!!.latitude = latLng!!.latitude
            event!!.longitude = latLng!!.longitude
        }
        model = CreateEventModel(this, event!!)
        view.displayEvent(event!!)
        EventBus.getDefault().register(this)
    }

    fun onPictureSelected(picture: String) {
        model.updatePicture(picture)
    }

    fun onNameChanged(name: String) {
        model.updateName(name)
    }

    fun onDescriptionChanged(name: String) {
        model.updateDescription(name)
    }

    fun onLimitChanged(limit: Int) {
        model.updateLimit(limit)
    }

    fun destroy() {
        model.destroy()
        EventBus.getDefault().unregister(this)
    }

    fun onDateChanged(timestamp: Long) {
        model.updateDate(timestamp)
    }

    /**
     * Checks run in order, so a missing picture is reported before a bad location; loading is
     * shown and the job queued only when both pass.
     */
    fun create() {
        if(!model.hasPicture()) {
            view.missingPicture()
        } else if(!model.hasLocation()) {
            view.problemWithLocation()
        } else {
            view.loading()
            model.createOrUpdate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateProgress(event: CreateEventProgressEvent) {
        view.progress(event.progress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateError (event: EventCreationErrorEvent) {
        view.eventCreationError()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCreated (event: EventCreatedEvent) {
        view.eventCreated(event.event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditProgress(event: EditEventProgressEvent) {
        view.progress(event.progress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventEdited(event: EventEditedEvent) {
        view.editionFinished(event.event)
    }

    /**
     * Edit failures reuse the creation error callback, so the view has one error path for both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventEditionError(event: EventEditionErrorEvent) {
        view.eventCreationError()
    }
}
