package fr.quanevia.business.profile.ui.profile.content

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.models.UserFollow

import java.util.ArrayList

/** The follow list shown in a profile's tab: a paged list of users, or a single placeholder. */
interface UserFollowMvp {

    interface View {
        fun initPresenter(presenter: Presenter)
        fun setAdapter(adapter: RecyclerView.Adapter<*>?)
        fun setLinearLayout()
        fun setGridLayout()
    }

    interface Presenter {
        fun onRefreshPicturesBackwardRequested()
        fun onUserClicked(user: UserFollow)
        fun onFirstUsers(users: ArrayList<UserFollow>)
        fun onMoreUsers(users: ArrayList<UserFollow>)
        fun noInternetConnexion()
    }

    interface Model {
        fun setPresenter(presenter: Presenter)
        fun fetchInitialUsers()
        fun fetchNexUsers()
    }
}
