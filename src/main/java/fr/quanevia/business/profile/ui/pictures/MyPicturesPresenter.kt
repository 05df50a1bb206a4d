/*
 * Shows the signed-in user's own profile pictures, with upload, delete and favorite actions.
 * Construction loads items for the session uid, marks the view as the owner's, and registers on
 * the default EventBus, so destroy must run to unregister. Upload progress, upload error, favorite
 * and delete events are delivered on the main thread. Most of them trigger a new getItems, whose
 * onItems caches the list and refreshes the call-to-action that enforces the 10-picture limit.
 */
package fr.quanevia.business.profile.ui.pictures

import androidx.core.content.ContextCompat
import fr.quanevia.R
import fr.quanevia.business.feed.jobs.ItemLikeToggleJob
import fr.quanevia.business.post.ui.show.PostDetailActivity
import fr.quanevia.business.profile.jobs.picture.FavoriteProfilePictureEvent
import fr.quanevia.business.profile.jobs.picture.FavoriteProfilePictureJob
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AddProfilePictureErrorEvent
import fr.quanevia.jobs.AddProfilePictureJob
import fr.quanevia.jobs.AddProfilePictureProgressEvent
import fr.quanevia.jobs.DeletePictureJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.ProfilePictureDeletedEvent
import fr.quanevia.models.items.Item
import fr.quanevia.utils.SessionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPicturesPresenter(private val view: PicturesActivity, private var pictureId: String?) : PicturesPresenter {

    private var model: UserProfilePictureModel? = null
    /**
     * The last list received from the model. It stays null until the first onItems and is edited
     * in place by deleteItem.
     */
    private var items: ArrayList<Item>? = null

    init {
        val uid = SessionUtils.getUid()
        model = UserProfilePictureModel(uid, this)
        model?.getItems()
        view.isMe()
        EventBus.getDefault().register(this)
    }

    override fun onUser(user: DaoUser) {

    }

    override fun onItems(items: ArrayList<Item>) {
        this.items = items
        view.onItems(items)
        val selectedItemList = items.filterTo(ArrayList<Item>()) { it.id == pictureId }
        selectedItemList.forEach { view.displayImageAt(items.indexOf(it)) }
        pictureId = null
        updateCta()
    }

    private fun updateCta() {
        // Needs items to be set first. At 10 or more pictures the CTA shows the limit message in
        // transparent red; for example, 9 pictures still show the add text in red.
        if (items!!.size >= 10) {
            val text = view.resources.getString(R.string.profile_pictures_max_picture, 10)
            view.setCta(text, ContextCompat.getColor(view.applicationContext, R.color.transparent_red))
        } else {
            val text = view.resources.getString(R.string.profile_pictures_add_picture)
            view.setCta(text, ContextCompat.getColor(view.applicationContext, R.color.red))
        }
    }

    override fun edit() {

    }

    override fun destroy() {
        model?.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCtaClicked() {
        // Ignored until items load and once 10 pictures are reached, so the CTA starts no capture
        // past the limit.
        if (items != null) {
            if (items!!.size < 10) view.takePicture()
        }
    }

    override fun onAddPictureClicked() {
        view.takePicture()
    }

    override fun onPictureTaken(path: String) {
        // The upload runs as a background job, and its progress and errors come back as the events
        // handled below.
        view.loading()
        JobMgr.getMgr().addJobInBackground(AddProfilePictureJob(path))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureUploaded(event: AddProfilePictureProgressEvent) {
        // 100 percent counts as finished, so the list is reloaded to include the new picture
        // instead of showing progress.
        if (event.percentage == 100) {
            model?.getItems()
        } else {
            view.showProgress(event.percentage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureUploadError(event: AddProfilePictureErrorEvent) {
        view.uploadingError()
    }

    override fun onItemLoved(item: Item) {
        if(DaoUser.hasEmptyFirstnameOrUsername()) {
            RequestInformationActivity.start(view);
            return
        }
        JobMgr.getMgr().addJobInBackground(ItemLikeToggleJob(item, true))
    }

    override fun onItemUnloved(item: Item) {
        if(DaoUser.hasEmptyFirstnameOrUsername()) {
            RequestInformationActivity.start(view);
            return
        }
        JobMgr.getMgr().addJobInBackground(ItemLikeToggleJob(item, false))
    }

    override fun onItemClicked(item: Item) {
        PostDetailActivity.start(view, item, null, "profile_pictures")
    }

    override fun onItemDelete(item: Item) {
        view.askDelete(item)
    }

    override fun deleteItem(item: Item) {
        // The item is removed locally and the view and CTA refresh at once, before the delete job
        // runs. ProfilePictureDeletedEvent later reloads the list from the model. items!! throws
        // if no list has loaded yet.
        items?.remove(item)
        view.onItems(items!!)
        updateCta()
        JobMgr.getMgr().addJobInBackground(DeletePictureJob(item.id!!))
    }

    override fun onError() {
        view.error()
    }

    override fun onToggleItemFavorite(item: Item) {
        // Only a non-favorite item queues the job, so tapping the current favorite does nothing.
        if (!item.isFavorite) {
            JobMgr.getMgr().addJobInBackground(FavoriteProfilePictureJob(item.id))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoritePicture(event: FavoriteProfilePictureEvent) {
        // Reloading refreshes the items' favorite state after the job reports back.
        model?.getItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletePicture(event: ProfilePictureDeletedEvent) {
        model?.getItems()
    }
}
