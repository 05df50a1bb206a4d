/*
 * Hosts three tabs in a ViewPager: bookmarks, the user's publications and the user's answers. The
 * activity opens on the tab named by the "display" extra, which start() puts on the intent. The
 * pager adapter supplies the fragments. setupWithViewPager then builds one tab per adapter page,
 * and each tab's default title is swapped for a custom ActivitiesTabLayout view.
 */
package fr.quanevia.business.activities.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.activities.ui.answers.CommentsFragment
import fr.quanevia.business.activities.ui.bookmark.BookmarkFragment
import fr.quanevia.business.activities.ui.publications.PublicationsFragment
import fr.quanevia.business.profile.ui.profile.content.ActivitiesTabLayout

class ActivitiesActivity : BaseActivity() {

    @BindView(R.id.tab)
    lateinit var tab: TabLayout

    @BindView(R.id.pager)
    lateinit var pager: ViewPager

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activities)
        ButterKnife.bind(this)

        pager.adapter = ActivitiesPagerAdapter(supportFragmentManager)
        // Tabs exist only after this call, one per page from getCount (3), so the getTabAt(0..2)!!
        // lookups below depend on running after it.
        tab.setupWithViewPager(pager)
        val favorites = ActivitiesTabLayout(this)
        val publications = ActivitiesTabLayout(this)
        val answers = ActivitiesTabLayout(this)
        publications.setTitleAndIcn(R.string.activities_my_publications_title, R.drawable.icn_feed_grey)
        answers.setTitleAndIcn(R.string.activities_my_answers_title, R.drawable.icn_comment_grey)
        favorites.setTitleAndIcn(R.string.activities_bookmark, R.drawable.icn_bookmark_grey)
        // Tab views must follow getItem's order: 0 bookmarks, 1 publications, 2 answers.
        tab.getTabAt(0)!!.customView = favorites
        tab.getTabAt(1)!!.customView = publications
        tab.getTabAt(2)!!.customView = answers

        toolbar.setNavigationOnClickListener { onBackPressed() }
        // A missing or unknown extra matches no branch, so the pager stays on item 0. Passing
        // false jumps to the page without scrolling.
        when(intent.getStringExtra("display")) {
            "bookmark" -> pager.setCurrentItem(0, false)
            "publications" -> pager.setCurrentItem(1, false)
            "comments" -> pager.setCurrentItem(2, false)
        }
    }

    /**
     * Creates a new fragment each time the pager asks for a position.
     */
    private inner class ActivitiesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(i: Int): Fragment {
            return when (i) {
                0 -> BookmarkFragment()
                1 -> PublicationsFragment()
                else -> CommentsFragment()
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

    companion object {

        /**
         * Launches the activity on the page named by display ("bookmark", "publications" or
         * "comments") and uses a medium fade instead of the default transition.
         */
        fun start(activity: Activity, display: String) {
            val intent = Intent(activity, ActivitiesActivity::class.java)
            intent.putExtra("display", display)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
        }
    }
}
