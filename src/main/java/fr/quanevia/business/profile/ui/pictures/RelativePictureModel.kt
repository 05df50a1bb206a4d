/*
 * Loads a relative's pictures as Items for PicturesPresenter, passing the list to onItems or
 * reporting a failure through onError.
 */
package fr.quanevia.business.profile.ui.pictures

import fr.quanevia.ws.backend.services.relatives.GetRelativePicturesAsItemsRequest

import io.reactivex.functions.Consumer

class RelativePictureModel(relativeId: String, val presenter: PicturesPresenter) {
    private val requestRelativePictures: GetRelativePicturesAsItemsRequest = GetRelativePicturesAsItemsRequest(relativeId)

    fun getItems() {
        // A request still in flight is cancelled before the same request is started again.
        if (requestRelativePictures.isRequesting)
            requestRelativePictures.cancel()

        requestRelativePictures.call(Consumer { items ->
            presenter.onItems(items.items)
        }, Consumer {
            presenter.onError()
        })
    }

    /**
     * Cancels the pending picture request when the caller is torn down.
     */
    fun destroy() {
        requestRelativePictures.cancel()
    }
}
