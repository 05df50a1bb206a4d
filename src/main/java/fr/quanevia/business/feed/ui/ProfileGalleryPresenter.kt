/*
 * Shows one user's pictures through the shared feed presenter and model. The presenter builds a
 * model whose request fetches each page from the gallery API. The model turns off the header, the
 * create-post entry and the insertion of new posts, and it supplies the requested picture quality.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.Items
import fr.quanevia.models.items.NoItem
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest
import fr.quanevia.ws.backend.services.items.gallery.ApiGallery

import io.reactivex.Observable

/**
 * A user's pictures (ProfileGalleryActivity), 40 a page, in [pictureQuality]; the grid's end loads
 * the next page.
 */
class ProfileGalleryPresenter(view: FeedMvp.View, private val userId: String?, private val pictureQuality: String)
    : FeedPresenter(view), EndlessRecyclerScrollListener.EndsReachedListener {

    override fun initModel(): FeedMvp.Model = ProfileGalleryModel(this, userId, pictureQuality)
}

private class ProfileGalleryModel(presenter: FeedMvp.Presenter, private val userId: String?, private val pictureQuality: String) : FeedModel(presenter) {

    init {
        // A null userId yields an empty Observable, so no gallery request is sent. page is read on
        // each call, so every request asks for the page current at that moment, 40 pictures long.
        request = object : GetFeedItemsRequest() {
            override fun getObservable(): Observable<Items> =
                if (userId == null) Observable.empty() else ApiGallery.getUserPictures(userId, page, 40)
        }
    }

    override fun getPictureQuality(): String? = pictureQuality
    override fun trackingSource() = "gallery"
    override fun doAddHeader() = false
    override fun doAddCreatePost() = false
    override fun doInsert() = false

    /** No picture yet: one placeholder that says so, in the owner's words or the visitor's. */
    override fun doSetPlaceholder(items: ArrayList<Item>): Item? =
        if (items.isEmpty()) NoItem(isCurrentUser = userId == SessionUtils.getUid(), isPicture = true) else null
}
