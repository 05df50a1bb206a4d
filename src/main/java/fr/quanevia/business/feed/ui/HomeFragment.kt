package fr.quanevia.business.feed.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import fr.quanevia.R
import fr.quanevia.business.network.ui.clubs.ClubsFeedFragment

/**
 * The home tab of the older RootActivity: the recommended feed, the feed of followed moms and the clubs' feed, one page
 * each. Tapping the home tab again ([backToTop]) brings the page shown back to its top. Written from its callers
 * (RootActivity, the three feeds that implement [HomeNavigationListener]).
 */
class HomeFragment : Fragment() {

    /** A page of the home tab that can scroll back to its top. */
    interface HomeNavigationListener {
        fun backToTop()
    }

    private lateinit var pager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_tabs, container, false)
        pager = view.findViewById(R.id.home_pager)
        // The pages hear setUserVisibleHint (their impressions readers count what the user sees).
        @Suppress("DEPRECATION")
        pager.adapter = HomePagerAdapter(childFragmentManager)
        view.findViewById<TabLayout>(R.id.home_tabs).setupWithViewPager(pager)
        return view
    }

    fun backToTop() {
        // The pager's fragments carry the tag "android:switcher:<pager id>:<position>".
        val page = childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")
        (page as? HomeNavigationListener)?.backToTop()
    }

    @Suppress("DEPRECATION")
    private inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int = 3

        override fun getItem(position: Int): Fragment = when (position) {
            0 -> RecommendedFeedFragment.newInstance()
            1 -> FollowersFeedFragment.newInstance()
            else -> ClubsFeedFragment.newInstance()
        }

        override fun getPageTitle(position: Int): CharSequence = getString(when (position) {
            0 -> R.string.home_tab_recommended
            1 -> R.string.home_tab_followings
            else -> R.string.tab_title_groups
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
