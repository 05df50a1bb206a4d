package fr.quanevia.business.profile.ui.profile.user

import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Picture
import fr.quanevia.ws.backend.services.profile.GetBadgesRequest
import fr.quanevia.ws.backend.services.profile.GetMutedStatusRequest
import fr.quanevia.ws.backend.services.profile.GetProfilePicturesRequest
import fr.quanevia.ws.backend.services.profile.GetUserRequest
import fr.quanevia.ws.backend.services.relatives.GetRelativesRequest

import io.reactivex.functions.Consumer

/**
 * Another user's profile, from the backend: the user first, then her pictures, relatives, chosen
 * badges and whether the current user muted her, each reported to the listener on the main thread.
 * [user] is set before any listener call, so the presenter may read it from then on.
 */
class HerProfileModel(private val uuid: String, private val listener: ProfileMvp.ProfileListener) {
    lateinit var user: DaoUser
    var pictures: ArrayList<Picture>? = null
        private set
    var isMuted: Boolean = false

    private val userRequest = GetUserRequest(uuid)
    private val picturesRequest = GetProfilePicturesRequest(uuid)
    private val relativesRequest = GetRelativesRequest(uuid)
    private val badgesRequest = GetBadgesRequest(uuid)
    private val mutedRequest = GetMutedStatusRequest(uuid)

    fun fetch() {
        userRequest.call(Consumer { user ->
            val firstLoad = !this::user.isInitialized
            this.user = user
            if (!firstLoad) {
                listener.onUserProfileUpdated(user)
                return@Consumer
            }
            listener.onUserProfile(user)
            listener.onPointsFetched(user.points ?: 0)
            fetchDetails(user)
        }, Consumer { listener.onNoInternetConnexion() })
    }

    private fun fetchDetails(user: DaoUser) {
        picturesRequest.call(Consumer { result ->
            pictures = result.pictures ?: ArrayList()
            listener.onProfilePictures(user, pictures!!)
        }, Consumer { listener.onNoInternetConnexion() })
        relativesRequest.call(Consumer { result ->
            listener.onRelatives(result.relatives ?: ArrayList(), user.isTrying ?: false, user.isTryingDate)
        }, Consumer { listener.onNoInternetConnexion() })
        // On another user's profile only the badges she chose are shown.
        badgesRequest.call(Consumer { result ->
            listener.onBadgesFetched(ArrayList(result.categories.flatMap { it.badges }.filter { it.isSelected }))
        }, Consumer { listener.onNoInternetConnexion() })
        mutedRequest.call(Consumer { muted ->
            isMuted = muted.isMuted ?: false
            listener.onIsMuted(isMuted)
        }, Consumer { listener.onNoInternetConnexion() })
    }

    fun hasAPicture(): Boolean = !pictures.isNullOrEmpty()

    fun destroy() {
        userRequest.cancel()
        picturesRequest.cancel()
        relativesRequest.cancel()
        badgesRequest.cancel()
        mutedRequest.cancel()
    }
}
