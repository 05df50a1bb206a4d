package app.userlist

import android.app.Activity
import fr.quanevia.models.UserFollow
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity

class FollowListPresenterImpl(private val activity: Activity, private val model: IFollowPresenter, private val view: FollowListView) : IFollowView {
    private var adapter: FollowAdapter? = null


    override fun onLoadFailed() {
    }

    override fun setUsers(users: ArrayList<UserFollow>) {
        // A single placeholder entry is shown as a list instead of the grid
        if (users.size == 1 && users[0].isPlaceholder) {
            this.view.showList()
        } else {
            this.view.showGrid()
        }
        // Requires start() to have attached the adapter first.
        this.adapter!!.setUsers(users)
    }

    override fun loadMore() {
       // Asks the model for the next page, which arrives through addUsers and is appended.
       model.loadMore()
    }

    override fun addUsers(users: ArrayList<UserFollow>) {
        this.adapter!!.addUsers(users)
    }

    fun start() {
        this.view.setView(this)
        this.model.attachView(this)
        this.attachAdapter(FollowAdapter(this))
        // Runs last, because its result goes through setUsers, which needs both attachView
        // and the adapter in place.
        this.model.refresh()
    }

    fun attachAdapter(adapter: FollowAdapter) {
        this.adapter = adapter
        this.view.setAdapter(adapter)
    }

    override fun updateFollow(userFollow: UserFollow) {
        this.adapter?.notifyDataSetChanged()
    }

    override fun onUserClicked(user: UserFollow) {
        // Throws if a user without an id is clicked.
        ProfileActivity.openProfile(activity, user.id!!, user.isBrandTrue())
    }
}
