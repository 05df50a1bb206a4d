/*
 * Connects the follow list view, its model and the adapter. init registers this presenter with
 * both the view and the model, attaches a new adapter, and only then starts the first fetch. The
 * model reports results through onFirstUsers, which resets the list and picks the layout, and
 * through onMoreUsers, which appends a page.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.app.Activity

import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.models.UserFollow

import java.util.ArrayList

class UserFollowPresenter constructor(private val activity: Activity,
                                               private val model: UserFollowMvp.Model,
                                               private val view: UserFollowMvp.View) : UserFollowMvp.Presenter {

    private var adapter: UserFollowAdapter? = null


    fun setAdapter(adapter: UserFollowAdapter) {
        this.adapter = adapter
        view.setAdapter(adapter)
    }

    /**
     * The adapter must be set before fetchInitialUsers, because onFirstUsers dereferences it with
     * !!.
     */
    public fun init() {
        view.initPresenter(this)
        model.setPresenter(this)
        setAdapter(UserFollowAdapter(this))
        model.fetchInitialUsers()
    }

    override fun onRefreshPicturesBackwardRequested() {
        model.fetchNexUsers()
    }

    override fun onUserClicked(user: UserFollow) {
        // A null user id throws here.
        ProfileActivity.startProfile(activity, user.id!!, user.isBrandTrue())
    }

    override fun onFirstUsers(users: ArrayList<UserFollow>) {
        // A lone placeholder entry gets a linear layout, and anything else, including an empty
        // list, gets a grid.
        if (users.size == 1 && users[0].isPlaceholder) {
            view.setLinearLayout()
        } else {
            view.setGridLayout()
        }
        adapter!!.setUsers(users)
    }

    override fun onMoreUsers(users: ArrayList<UserFollow>) {
        adapter!!.insertUsers(users)
    }

    override fun noInternetConnexion() {

    }
}
