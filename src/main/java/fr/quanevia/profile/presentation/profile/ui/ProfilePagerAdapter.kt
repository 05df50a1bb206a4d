/*
 * Supplies a two-page ViewPager for a profile. Page 0 is an empty FragmentContainerView, into
 * which a FeedBrandFragment for userId is committed through the activity's fragment manager. Page
 * 1 is a follow-list view wired to a presenter over a FollowListModel for the same user. Each
 * page's view is also its key object, so adding, removing and matching pages all work on the view
 * itself.
 */
package fr.quanevia.profile.presentation.profile.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager.widget.PagerAdapter
import app.resources.ViewIds
import app.userlist.FollowListModel
import app.userlist.FollowListPresenterImpl
import app.userlist.UserFollowRecyclerView

class ProfilePagerAdapter(private val activity: FragmentActivity, private val userId: String) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, objects: Any): Boolean {
        // instantiateItem returns the view it added, so identity is the correct match.
        return view === objects
    }

    override fun getCount(): Int {
        return 2
    }

    // Page 0 holds the brand feed, every other page the follow list.
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflatedView = when (position) {
            0 -> createFeedContainer(collection)
            else -> createProfileView(collection)
        }
        collection.addView(inflatedView)
        return inflatedView
    }

    /**
     * The cast is safe only because instantiateItem always returns a View as the page object.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    private fun createProfileView(group: ViewGroup): View {
        val context = group.context

        val followListView = UserFollowRecyclerView(context)
        val model = FollowListModel(userId)
        // The presenter is created and started immediately, so the follow list begins loading as
        // soon as the page is instantiated.
        FollowListPresenterImpl(activity, model, followListView).start()

        return followListView
    }

    private fun createFeedContainer(group: ViewGroup): View {
        val context = group.context
        val view = FragmentContainerView(context)
        // The transaction finds its container by this fixed id. commit() only schedules the work,
        // so it runs after instantiateItem has attached the view with addView.
        view.id = ViewIds.feedBrandContainer
        activity.supportFragmentManager.beginTransaction()
            .replace(view.id, FeedBrandFragment.newInstance(userId))
            .commit()
        return view
    }
}
