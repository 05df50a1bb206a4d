package fr.quanevia.business.profile.ui.profile.user

import fr.quanevia.business.profile.ui.profile.relatives.RelativesAdapter
import fr.quanevia.dao.Badge
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Picture
import fr.quanevia.models.Relative

/**
 * Contract between the user profile view and its presenter.
 */
interface ProfileMvp {

    /**
     * Callback that should be returned by the [Presenter]
     */
    interface ProfileListener {

        fun onUserProfile(user: DaoUser)

        fun onProfilePictures(user: DaoUser, pictures: ArrayList<Picture>)

        /**
         * isTrying and tryingDate are the profile owner's trying flag and its date, shown with the
         * relatives.
         */
        fun onRelatives(relatives: ArrayList<Relative>, isTrying: Boolean, tryingDate: Long?)

        fun onBadgesFetched(badges: ArrayList<Badge>)

        fun onPointsFetched(points: Int)

        fun onIsMuted(isMuted: Boolean)

        fun onNoInternetConnexion()

        fun onUserProfileUpdated(updatedDaoUser: DaoUser)
    }

    /**
     * Presenter used to handle the View
     */
    interface Presenter : RelativesAdapter.RelativesListener {

        fun init()

        fun unblock()

        fun block()

        fun onPrivateMessageClicked()

        fun onMapClicked()

        fun onProfilePictureClicked()

        fun onDemandClicked()

        fun onMuteClicked()

        fun hasMenu(): Boolean

        /**
         * Called when the view is torn down so the presenter can release its work.
         */
        fun destroy()
    }
}
