/*
 * Endless-scrolling RecyclerView that acts as the follow list's view. The presenter registered
 * through setView switches it between a two-column grid and a one-column list, and each
 * end-of-scroll load request is forwarded to that presenter.
 */
package app.userlist

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import fr.quanevia.views.EndlessRecyclerView

class UserFollowRecyclerView(context: Context) : EndlessRecyclerView(context), FollowListView {

    init {
        // Starts in the two-column grid; showList later swaps in a single-column list.
        init()
    }

    var presenter: IFollowView? = null

    private fun init() {
        this.showGrid()
    }

    override fun showList() {
        setCustomLayoutManager(LinearLayoutManager(context))
    }

    override fun setView(presenter: IFollowView) {
        this.presenter = presenter
    }

    override fun showGrid() {
        super.setCustomLayoutManager(GridLayoutManager(context, 2))
    }

    /**
     * setView must have run first; the presenter then fetches the next page, which is appended to
     * the list.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        presenter!!.loadMore()
    }

    fun setRefreshing(b: Boolean) {

    }

}
