/*
 * Presents the signed-in user's own profile by wiring a ProfileFragment to a MyProfileModel
 * created with this presenter as its listener. init starts model.fetch and sets up the own-profile
 * view. The model then calls the ProfileListener methods, and each one forwards its result to a
 * view display method. Messaging, muting, blocking and demand actions do nothing here. destroy
 * forwards to the model so that its subscriptions and Firebase listener are released.
 */
package fr.quanevia.business.profile.ui.profile.user

import fr.quanevia.dao.Badge
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.models.Picture
import fr.quanevia.models.Relative

class MyProfilePresenter(private val view: ProfileFragment) : ProfileMvp.Presenter, ProfileMvp.ProfileListener {
    private val model: MyProfileModel = MyProfileModel(this)

    override fun hasMenu(): Boolean {
        return false
    }

    override fun init() {
        model.fetch()

        view.showSettings()
        view.initRelatives(true, false)
        view.doShowActions(false)
    }

    override fun onProfilePictureClicked() {
        if (model.hasAPicture()) {
            // hasAPicture guarantees a loaded, non-empty list, so the !! and index 0 cannot fail;
            // the model's ordering makes index 0 a favourite when one exists.
            view.openMyProfilePictures(model.pictures!![0])
        } else {
            view.onAddPicture()
        }
    }

    override fun onRelativeClicked(relative: Relative) {
        view.openMyRelativesPictures(relative)
    }

    override fun onPrivateMessageClicked() {
        // do nothing
    }

    override fun onMuteClicked() {
        // do nothing
    }

    override fun onAddRelativeClicked() {
        // Before relatives load, the model reports both isPregnant and hasPartner as true.
        view.displayAddRelative(model.isPregnant, model.hasPartner(), model.isTrying, model.isTryingDate)
    }

    override fun block() {
        // do nothing
    }

    override fun unblock() {
        // do nothing
    }

    override fun destroy() {
        model.destroy()
    }

    override fun onUserProfile(user: DaoUser) {
        view.firstName(user.firstName)

        if (user.userName != null) {
            view.userName(user.userName.asUserName())
        }

        view.showCityAndAge(user.city, user.birthday, true)
        view.displayBio(user.bio)
        view.displayMemberSince(user.createdAt)

        view.displayGallery(user.uid, user.picturesCount, true, false)
        view.displayFollowers(user.followersCount, true)
        view.displayFollowed(user.followedCount, true)
        view.displayInteractions(user.interactionsCount, true, false)

        // On the first user result this is null, because the model starts the relatives query
        // after this callback; onRelatives redraws the relatives once they arrive.
        val relatives = model.relatives
        val trying = user.isTrying
        view.displayRelatives(relatives, true, trying, user.isTryingDate)
    }

    override fun onDemandClicked() {
        // do nothing
    }

    override fun onIsMuted(isMuted: Boolean) {
        // do nothing
    }

    override fun onRelatives(relatives: ArrayList<Relative>, isTrying: Boolean, tryingDate: Long?) {
        view.displayRelatives(relatives, true, isTrying, tryingDate)
    }

    override fun onProfilePictures(user: DaoUser, pictures: ArrayList<Picture>) {
        view.showProfilePictures(pictures)
    }

    override fun onPointsFetched(points: Int) {
        view.displayPoints(points)
    }

    override fun onBadgesFetched(badges: ArrayList<Badge>) {
        view.displayBadges(badges)
    }

    override fun onUserProfileUpdated(updatedDaoUser: DaoUser) {
        // An updated user re-runs the full render, so each profile field is refreshed.
        onUserProfile(updatedDaoUser)
    }

    override fun onMapClicked() {
        view.openMyMap()
    }

    override fun isTryingClicked() {
        view.openIsTrying()
    }

    override fun onNoInternetConnexion() {
    }
}
