/*
 * Shows the pictures of a Relative. The relative's details come from the constructor argument and
 * are displayed at once. Its items are requested from RelativePictureModel by the relative's id
 * and arrive through onItems. No user profile is requested, so onUser has nothing to handle. Love
 * and unlove use the same profile-completeness check and background ItemLikeToggleJob as the other
 * picture presenters.
 */
package fr.quanevia.business.profile.ui.pictures

import fr.quanevia.R
import fr.quanevia.business.feed.jobs.ItemLikeToggleJob
import fr.quanevia.business.post.ui.show.PostDetailActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Relative
import fr.quanevia.models.items.Item
import fr.quanevia.utils.DateUtils

class HerRelativePicturesPresenter(private val view: PicturesActivity, private var relative:Relative) : PicturesPresenter {

    private var model: RelativePictureModel? = null

    init {
        // Throws before any request if the relative has no id. The display is filled after the
        // request starts, using the constructor data.
        model = RelativePictureModel(relative.id!!, this)
        model?.getItems()
        displayRelative(relative)
    }

    override fun onUser(user: DaoUser) {

    }

    /**
     * The first matching case sets the title. Unborn shows the pregnancy text even if a first name
     * is set. Otherwise the first name is used, else a boy or girl label. If no case applies, no
     * name is set.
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
        // Age is shown only when a birthdate exists; DateUtils formats it for either a child or a
        // pregnancy.
        if (relative.birthdate != null) {
            val age = DateUtils.formatChildOrPregnancyAge(relative)
            view.setRelativeAge(age)
        }
        if (relative.description != null) view.setDescription(relative.description!!)
    }

    override fun onItems(items: ArrayList<Item>) {
        // Unlike the profile presenters, there is no preselected picture to jump to.
        view.onItems(items)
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
        // An incomplete profile opens the information screen instead of liking.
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
        // Passes "relative_pictures" so this screen is distinguished from the profile screens,
        // which pass "profile_pictures".
        PostDetailActivity.start(view, item, null, "relative_pictures")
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
