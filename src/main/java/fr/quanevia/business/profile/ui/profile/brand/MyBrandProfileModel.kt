/*
 * Loads the signed-in user's row from the local ActiveAndroid DaoUser table on a new background
 * thread and hands it to the presenter on the Android main thread. fetch starts the query and
 * keeps its subscription; destroy cancels it. A non-null user always goes to onUserProfile, and
 * also to onUserProfileUpdated when a user was already stored, so the first load counts as an
 * update only after that.
 */
package fr.quanevia.business.profile.ui.profile.brand

import com.activeandroid.rx.RxSelect
import com.activeandroid.rxschedulers.AndroidSchedulers
import fr.quanevia.dao.DaoUser
import fr.quanevia.utils.SessionUtils
import rx.Subscription
import rx.schedulers.Schedulers

class MyBrandProfileModel internal constructor(private val listener: BrandProfileMvp.Presenter) {
    var user: DaoUser? = null
    private var subscriptionUser: Subscription? = null
    private var subscriptionProfilePictures: Subscription? = null

    fun fetch(){
        // A second call while the subscription field is set does nothing, even after the query has
        // finished, because nothing here resets it to null.
        if(subscriptionUser != null)
            return

        val selectUser = RxSelect.from(DaoUser::class.java)
        selectUser.where("uuid = ?", SessionUtils.getUid())
        subscriptionUser = selectUser.executeSingle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { user ->
                    if (user != null) {
                        listener.onUserProfile(user)
                        // This check runs before the assignment below, so a first user is not
                        // reported as an update.
                        if (this.user != null) {
                            listener.onUserProfileUpdated(user)
                        }
                        this.user = user
                    }
                }
    }

    fun destroy() {
        subscriptionUser?.unsubscribe()
        subscriptionProfilePictures?.unsubscribe()
    }

}
