/*
 * Shows another user's profile pictures. At construction it asks UserProfilePictureModel for that
 * user's profile and items. The model answers through onUser, onItems or onError, and each pushes
 * its result to the PicturesActivity. Love and unlove first check that the current user has a
 * first name and user name, opening RequestInformationActivity if not, and only then queue an
 * ItemLikeToggleJob in the background.
 */
package fr.quanevia.business.profile.ui.pictures

import fr.quanevia.business.feed.jobs.ItemLikeToggleJob
import fr.quanevia.business.post.ui.show.PostDetailActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.items.Item

class HerPicturesPresenter(private val uid: String, private val view: PicturesActivity, private var pictureId: String?) : PicturesPresenter {

    private var model: UserProfilePictureModel? = null

    init {
        model = UserProfilePictureModel(uid, this)
        model?.getUser()
        model?.getItems()
    }

    override fun onUser(user: DaoUser) {
        val firstName = user.firstName ?: null
        // Names reach the view only when non-null, while city and birthday are passed through as
        // they are.
        firstName?.let {
            view.setFirstName(firstName)
        }
        val userName = user.userName ?: null
        userName?.let {
            view.setUserName(userName)
        }
        view.cityAndAge(user.city, user.birthday)
    }

    override fun onItems(items: ArrayList<Item>) {
        view.onItems(items)
        // pictureId names the picture to open first. For example, if it matches the item at index
        // 2, the view jumps to index 2. Clearing it afterwards keeps later reloads from jumping
        // back to that picture.
        val selectedItemList = items.filterTo(ArrayList<Item>()) { it.id == pictureId }
        selectedItemList.forEach { view.displayImageAt(items.indexOf(it)) }
        pictureId = null
    }

    override fun edit() {

    }

    override fun destroy() {
        model?.destroy()
    }

    override fun onCtaClicked() {

    }

    override fun onAddPictureClicked() {

    }

    override fun onPictureTaken(path: String) {

    }

    override fun onItemLoved(item: Item) {
        // Returning here means no like job is queued until the profile is completed.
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
        // The last argument is "profile_pictures", which is shared with the own-pictures screen
        // and differs from the relative screen's label.
        PostDetailActivity.start(view, item, null, "profile_pictures")
    }

    override fun onItemDelete(item: Item) {

    }

    override fun deleteItem(item: Item) {

    }

    override fun onError() {
        view.error()
    }

    override fun onToggleItemFavorite(item: Item) {

    }

}
