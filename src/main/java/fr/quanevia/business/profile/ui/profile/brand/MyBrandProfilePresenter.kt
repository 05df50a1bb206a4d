/*
 * Connects BrandProfileActivity to MyBrandProfileModel: init starts the model's fetch, destroy
 * cancels it, and each user the model delivers is copied field by field into the activity's
 * setters.
 */
package fr.quanevia.business.profile.ui.profile.brand

import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.asUserName

class MyBrandProfilePresenter internal constructor(private val view: BrandProfileActivity) : BrandProfileMvp.Presenter {
    private val model: MyBrandProfileModel = MyBrandProfileModel(this)

    override fun init() {
        model.fetch()
    }

    override fun destroy() {
        model.destroy()
    }

    override fun onUserProfile(user: DaoUser) {
        view.setTabs(user)
        view.aboutPicture(user.aboutPicture)
        view.aboutTitle(user.aboutTitle)
        view.aboutText(user.aboutText)
        view.logo(user.brandLogo)
        view.firstName(user.firstName)
        view.userName(user.userName.asUserName())
    }

    /**
     * An update repaints everything just as the first load did, so when the model fires both
     * callbacks, each view setter, setTabs included, runs twice.
     */
    override fun onUserProfileUpdated(user: DaoUser) {
        onUserProfile(user)
    }

    override fun onDemandClicked() {

    }

    override fun onNoInternetConnexion() {

    }
}
