/*
 * Defines the presenter contract the activity drives: init and destroy bracket its lifecycle, and
 * onDemandClicked receives the demand-button click.
 */
package fr.quanevia.business.profile.ui.profile.brand

import fr.quanevia.dao.DaoUser

interface BrandProfileMvp {

    interface Presenter {
        fun onUserProfileUpdated(daoUser: DaoUser)
        fun onUserProfile(user: DaoUser)
        fun onNoInternetConnexion()
        fun init()
        fun destroy()
        fun onDemandClicked()
    }
}
