package fr.quanevia.business.profile.ui.profile.brand

import fr.quanevia.dao.DaoUser
import fr.quanevia.ws.backend.services.profile.GetUserRequest

import io.reactivex.functions.Consumer

/** A brand's profile as another user sees it, from the backend; [user] is set before the presenter hears of it. */
class ItsBrandProfileModel(uuid: String, private val listener: BrandProfileMvp.Presenter) {
    lateinit var user: DaoUser

    private val userRequest = GetUserRequest(uuid)

    fun fetch() {
        userRequest.call(Consumer { user ->
            val firstLoad = !this::user.isInitialized
            this.user = user
            if (firstLoad) listener.onUserProfile(user) else listener.onUserProfileUpdated(user)
        }, Consumer { listener.onNoInternetConnexion() })
    }

    fun destroy() {
        userRequest.cancel()
    }
}
