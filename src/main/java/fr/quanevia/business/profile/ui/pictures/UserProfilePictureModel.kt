/*
 * Fetches a user and that user's profile pictures for PicturesPresenter through two separate
 * requests built from the same uid. getUser and getItems each restart their own request and send
 * results to onUser or onItems. Both send failures to the same onError.
 */
package fr.quanevia.business.profile.ui.pictures

import fr.quanevia.ws.backend.services.profile.GetProfilePicturesAsItemsRequest
import fr.quanevia.ws.backend.services.profile.GetUserRequest

import io.reactivex.functions.Consumer

class UserProfilePictureModel(uid: String, val presenter: PicturesPresenter) {
    private val requestUser: GetUserRequest = GetUserRequest(uid)
    private val requestProfilePictures: GetProfilePicturesAsItemsRequest

    private val uid: String

    /**
     * uid is stored first because the pictures request is built from it.
     */
    init {
        this.uid = uid
        this.requestProfilePictures = GetProfilePicturesAsItemsRequest(this.uid)
    }

    fun getUser() {
        // A user request still in flight is cancelled before the same request is called again.
        if (requestUser.isRequesting)
            requestUser.cancel()

        requestUser.call(Consumer { presenter.onUser(it) }, Consumer {
            presenter.onError()
        })
    }

    fun getItems() {
        if (requestProfilePictures.isRequesting)
            requestProfilePictures.cancel()

        requestProfilePictures.call(Consumer { items ->
            presenter.onItems(items.items)
        }, Consumer {
            presenter.onError()
        })
    }

    /**
     * Cancels the pending pictures request.
     */
    fun destroy() {
        requestProfilePictures.cancel()
    }
}
