/*
 * The presenter sits between the screen and the model. init prepares the club, builds the model
 * and subscribes to EventBus, and destroy unsubscribes. Events from the create and update jobs
 * arrive on the main thread, and each handler forwards to exactly one View callback. Aborts of
 * both kinds map to clubCreationError.
 */
package fr.quanevia.business.network.ui.create

import android.location.Address

import com.google.android.gms.maps.model.LatLng

import fr.quanevia.business.network.events.ClubCreatedEvent
import fr.quanevia.business.network.events.ClubCreationAbortedEvent
import fr.quanevia.business.network.events.ClubUpdateAbortedEvent
import fr.quanevia.business.network.events.ClubUpdatedEvent
import fr.quanevia.business.network.events.CreateClubProgressEvent
import fr.quanevia.business.network.events.UpdateClubProgressEvent
import fr.quanevia.extensions.MapExt
import fr.quanevia.models.Club
import fr.quanevia.models.Topic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateClubPresenter(private var view: CreateClubMvp.View, private var club: Club?, private var latLng: LatLng?, private var address: Address?, private val from: String?) : CreateClubMvp.Presenter {

    lateinit var model: CreateClubModel

    /**
     * The order matters here. The club must exist before the model wraps it. The model must exist
     * before displayClub, because setting the name text calls onNameChanged, which uses the model.
     * Location extras overwrite an existing club's city, address and coordinates.
     */
    fun init() {
        if (club == null) {
            club = Club()
        }

        if (address != null) {
            club!!.city = address!!.locality
            club!!.address = MapExt.getAddress(address!!)
        }
        if (latLng != null) {
            club!!.latitude = latLng!!.latitude
            club!!.longitude = latLng!!.longitude

        }
        model = CreateClubModel(this, club!!, from)
        view.displayClub(club!!)
        EventBus.getDefault().register(this)
    }

    fun onPictureSelected(picture: String) {
        model.updatePicture(picture)
    }

    fun onNameChanged(name: String) {
        model.updateName(name)
    }

    fun destroy() {
        model.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The picture check comes before loading, so no progress dialog appears when the picture is
     * missing.
     */
    fun create(topic: Topic?) {
        if(!model.hasPicture()) {
            view.missingPicture()
            return
        }
        view.loading()
        model.createOrUpdate(topic)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateProgress(event: CreateClubProgressEvent) = view.progress(event.progress)


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateError(event: ClubCreationAbortedEvent) = view.clubCreationError()


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClubCreated(event: ClubCreatedEvent) = view.clubCreated(event.club)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditProgress(event: UpdateClubProgressEvent) = view.progress(event.progress)


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClubEdited(event: ClubUpdatedEvent) = view.editionFinished(event.club)


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClubEditionError(event: ClubUpdateAbortedEvent) = view.clubCreationError()

    fun onIsPrivateChanged(checked: Boolean) {
        // This writes straight onto the model's club instead of going through a model method, as
        // the name and picture do.
        model.club.isPrivate = checked
    }
}
