/*
 * Runs the picture gallery of one of the user's own relatives. The constructor marks the view as
 * the owner's, asks RelativePictureModel to load the items, fills the header from the Relative,
 * shows the edit control and registers on EventBus. The model reports back through onItems, which
 * stores the list and refreshes the call-to-action. Uploads, likes, deletions and favorites are
 * queued as background jobs on JobMgr, and the EventBus events that follow make the model reload.
 * destroy() must be called to release the model and undo the registration made in init.
 */
package fr.quanevia.business.profile.ui.pictures

import androidx.core.content.ContextCompat

import fr.quanevia.R
import fr.quanevia.business.feed.jobs.ItemLikeToggleJob
import fr.quanevia.business.post.ui.show.PostDetailActivity
import fr.quanevia.business.profile.jobs.picture.FavoriteRelativeItemJob
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AddRelativePictureErrorEvent
import fr.quanevia.jobs.AddRelativePictureEvent
import fr.quanevia.jobs.AddRelativePictureJob
import fr.quanevia.jobs.AddRelativePictureProgressEvent
import fr.quanevia.jobs.DeleteRelativePictureJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.ProfileRelativeDeletedEvent
import fr.quanevia.models.Relative
import fr.quanevia.models.items.Item
import fr.quanevia.utils.DateUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * relative is a var so updateRelative can replace it, and later jobs then use the new one.
 */
class MyRelativePicturesPresenter(private val view: PicturesActivity, private var relative: Relative) : PicturesPresenter {
    private var model: RelativePictureModel? = null
    /**
     * Stays null until the model's first onItems callback.
     */
    private var items: ArrayList<Item>? = null

    init {
        view.isMe()
        // relative.id must be non-null here, or construction throws.
        model = RelativePictureModel(relative.id!!, this)
        model?.getItems()
        displayRelative(relative)
        view.showEdit()

        EventBus.getDefault().register(this)
    }

    /**
     * Only the first matching case sets the name, so an unborn relative shows the pregnancy label
     * even if it has a first name. If no case matches, the name is left unchanged.
     */
    private fun displayRelative(relative: Relative) {
        if (relative.isUnborn()) {
            view.setFirstName(view.resources.getString(R.string.pregnant))
        } else if (relative.firstName != null) {
            view.setFirstName(relative.firstName!!)
        } else if (relative.isBoy()) {
            view.setFirstName(view.resources.getString(R.string.create_relative_boy))
        } else if (relative.isGirl()) {
            view.setFirstName(view.resources.getString(R.string.create_relative_girl))
        }
        view.setRelative(relative)
        if (relative.birthdate != null) {
            view.setRelativeAge(DateUtils.formatChildOrPregnancyAge(relative))
        }
        if (relative.description != null) {
            view.setDescription(relative.description!!)
        }

    }

    override fun onItems(items: ArrayList<Item>) {
        this.items = items
        view.onItems(items)
        updateCta()
    }

    /**
     * Needs items to be set. The cap is 10: with 10 or more items the max message shows in
     * transparent red, and with 9 the add prompt shows in red.
     */
    private fun updateCta() {
        if (items!!.size >= 10) {
            view.setCta(view.resources.getString(R.string.profile_pictures_max_picture, 10), ContextCompat.getColor(view.applicationContext, R.color.transparent_red))
        } else {
            view.setCta(view.resources.getString(R.string.profile_pictures_add_picture), ContextCompat.getColor(view.applicationContext, R.color.red))
        }
    }

    override fun destroy() {
        model?.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Does nothing before the first load or once the cap is reached.
     */
    override fun onCtaClicked() {
        if (items != null) {
            if (items!!.size < 10) {
                view.takePicture()
            }
        }
    }

    override fun onAddPictureClicked() {
        view.takePicture()
    }

    /**
     * The view stays in its loading state while the upload job reports progress, success or error
     * through the events below.
     */
    override fun onPictureTaken(path: String) {
        view.loading()
        JobMgr.getMgr().addJobInBackground(AddRelativePictureJob(path, relative, true))
    }

    /**
     * MAIN thread mode keeps view calls on the UI thread. The reload ends in onItems.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureUploaded(event: AddRelativePictureEvent) {
        model?.getItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureUploadProgress(event: AddRelativePictureProgressEvent) {
        view.showProgress(event.progress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureUploadError(event: AddRelativePictureErrorEvent) {
        view.uploadingError()
    }

    // Love

    override fun onItemLoved(item: Item) {
        // A user missing a first name or username is sent to fill them in instead of toggling the
        // like.
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            RequestInformationActivity.start(view)
            return
        }
        JobMgr.getMgr().addJobInBackground(ItemLikeToggleJob(item, true))
    }

    override fun onItemUnloved(item: Item) {
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            RequestInformationActivity.start(view)
            return
        }
        JobMgr.getMgr().addJobInBackground(ItemLikeToggleJob(item, true))
    }

    // Items click

    override fun onItemClicked(item: Item) {
        PostDetailActivity.start(view, item, null, "relative_pictures")
    }

    override fun onItemDelete(item: Item) {
        view.askDelete(item)
    }

    /**
     * Removes the item locally and redraws the list and CTA at once, then queues the delete job.
     */
    override fun deleteItem(item: Item) {
        items?.remove(item)
        view.onItems(items!!)
        updateCta()
        JobMgr.getMgr().addJobInBackground(DeleteRelativePictureJob(relative.id!!, item.id))
    }

    /**
     * Only queues a job when the item is not already a favorite.
     */
    override fun onToggleItemFavorite(item: Item) {
        if (!item.isFavorite) {
            JobMgr.getMgr().addJobInBackground(FavoriteRelativeItemJob(relative, item))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureAdded(event: AddRelativePictureEvent) {
        model?.getItems()
    }

    /**
     * A relative deletion event also triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureAdded(event: ProfileRelativeDeletedEvent) {
        model?.getItems()
    }

    override fun onError() {
        view.error()
    }

    override fun onUser(user: DaoUser) {
    }

    override fun edit() {
        view.editRelative(relative)
    }

    /**
     * Redraws only the header; the picture list is not reloaded.
     */
    fun updateRelative(relative: Relative) {
        this.relative = relative
        displayRelative(relative)
    }
}
