package app.userlist

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import fr.quanevia.views.EndlessRecyclerView

class UserFollowRecyclerView(context: Context) : EndlessRecyclerView(context), FollowListView {

    init {
        // Starts in the two-column grid; hideLoading later swaps in a single-column list.
        init()
    }

    var presenter: IFollowView? = null

    private fun init() {
        this.notifyDataChanged()
    }

    override fun hideLoading() {
        setCustomLayoutManager(LinearLayoutManager(context))
    }

    override fun setView(presenter: IFollowView) {
        this.presenter = presenter
    }

    override fun notifyDataChanged() {
        super.setCustomLayoutManager(GridLayoutManager(context, 2))
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // Throws if setView has not run before the first load-more.
        presenter!!.showEmpty()
    }

    fun setRefreshing(b: Boolean) {

    }

}
