/*
 * Pager adapter with two fixed pages for one brand user: page 0 is a feed of that user's
 * interactions and page 1 is a list of followers. Each page builds its own presenter and starts it
 * as soon as the pager creates the page. The view itself is returned as the page's key object.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedBrandPresenter
import fr.quanevia.business.feed.ui.FeedPresenter
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.dao.DaoUser

internal class BrandContentAdapter(private val activity: BaseActivity, private val user: DaoUser) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View? = null

        // Positions other than 0 and 1 leave view null and make the !! below throw; getCount
        // returning 2 keeps the pager within that range.
        when (position) {
            0 -> view = getInteractionsView(container)
            1 -> view = getFollowersView(container)
        }
        container.addView(view)
        return view!!
    }

    private fun getFollowersView(group: ViewGroup): View {
        val view = ProfileContentUserFollowView(group.context)
        val model = UserFollowerModel(user.uid)
        // The presenter is created and started here, and the adapter keeps no reference to it.
        val presenter = UserFollowPresenter(activity, model, view)
        presenter.init()
        return view
    }

    private fun getInteractionsView(group: ViewGroup): FeedView {
        val view = FeedView(group.context)
        view.setBackgroundColor(ContextCompat.getColor(group.context, R.color.default_background))
        val presenter: FeedPresenter = FeedBrandPresenter(view, user.uid)
        // The presenter is given to the view before its init runs, so the view can already call
        // back into it.
        view.init(presenter, activity, Card.CardMode.PROFILE_DETAILS)
        presenter.init()
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * This works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

}
