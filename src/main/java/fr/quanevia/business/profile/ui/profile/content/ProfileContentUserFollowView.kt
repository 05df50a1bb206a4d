/*
 * Endless scrolling list of followers. It starts as a two-column grid, can switch to a
 * single-column list, and asks its presenter for the next page when scrolling reaches the end.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import fr.quanevia.views.EndlessRecyclerView

class ProfileContentUserFollowView(context: Context) : EndlessRecyclerView(context), UserFollowMvp.View {
    var presenter: UserFollowMvp.Presenter? = null

    init {
        init()
    }

    private fun init() {
        setGridLayout()
    }

    override fun initPresenter(presenter: UserFollowMvp.Presenter) {
        this.presenter = presenter
    }

    fun setRefreshing(value: Boolean) {

    }

    override fun setLinearLayout() {
        setCustomLayoutManager(LinearLayoutManager(context))
    }

    override fun setGridLayout() {
        setCustomLayoutManager(GridLayoutManager(context, 2))
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // initPresenter must have run before the first load-more; otherwise the !! throws here.
        presenter!!.onRefreshPicturesBackwardRequested()
    }
}
