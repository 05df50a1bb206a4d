/*
 * Hosts four pages (posts, photos, comments and bookmarked posts) in a ViewPager2 tied to a tab
 * bar, with swiping turned off. The adapter keeps one fixed instance per page. On resume, pause
 * and page change it tells every page whether it is the one now shown. Only the current page gets
 * true, and all pages get false while the activity is paused.
 */
package fr.quanevia.feed.presentation.activity.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import databinding.MyActivityBinding
import fr.quanevia.R
import fr.quanevia.design.molecules.NavigationTabs
import fr.quanevia.feed.presentation.bookmark.ui.BookmarkedPostsFragment
import systemui.StatusBarUtils

class MyActivityActivity : AppCompatActivity() {

    private lateinit var binding: MyActivityBinding
    private lateinit var viewPagerAdapter: ViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let { StatusBarUtils.setStatusBarColor(
            it,
            R.color.color_core_background_simple,
            !StatusBarUtils.isNightMode(this)
        ) }
        binding = MyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onPause() {
        // Passing false hides every page, whatever position is current.
        viewPagerAdapter.updateVisibility(false, binding.viewPager.currentItem)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only the page at the current position is told it is visible. For example, with position
        // 1 the photos page gets true and the other three get false.
        viewPagerAdapter.updateVisibility(true, binding.viewPager.currentItem)
    }

    companion object Launcher {

        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, MyActivityActivity::class.java))
        }
    }

    private fun initViews() {
        viewPagerAdapter = ViewPagerAdapter(this)

        binding.viewPager.adapter = viewPagerAdapter

        // Pages cannot be swiped, so the shown page changes only through code.
        binding.viewPager.isUserInputEnabled = false
        // A limit equal to the page count (4) keeps every page created alongside the current one.
        binding.viewPager.offscreenPageLimit = viewPagerAdapter.itemCount

        binding.header.setOnBackClickListener { onBackClicked(it) }
        binding.tabs.setTabs(listOf(
            NavigationTabs.Tab(getString(R.string.tab_activity_publications)),
            NavigationTabs.Tab(getString(R.string.profile_photos_title)),
            NavigationTabs.Tab(getString(R.string.profile_comments_tab)),
            NavigationTabs.Tab(getString(R.string.bookmark_filter_publications))
        ))

        binding.tabs.addOnTabSelectedListener(object : TabLayout.d_2 {
            override fun a(tab: TabLayout.Tab) {
                binding.viewPager.j(tab.g(), true)
            }

            override fun b(tab: TabLayout.Tab) {}

            override fun c(tab: TabLayout.Tab) {}
        })

        binding.viewPager.g(object: ViewPager2.OnPageChangeCallback() {
            override fun c(position: Int) {
                super.c(position)
                // The adapter marks the page at this position visible and every other page hidden.
                viewPagerAdapter.onPageSelected(position)
            }
        })
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private inner class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        /**
         * createFragment returns these same four instances. Their order must match the tab order
         * set in initViews.
         */
        private val fragments = listOf(
            MyPostsFragment.create(),
            MyPhotosFragment.create(),
            MyCommentsFragment.create(),
            BookmarkedPostsFragment(),
        )

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        fun onPageSelected(position: Int) {
            updateVisibility(true, position)
        }

        fun updateVisibility(visible: Boolean, position: Int) {
            fragments.forEachIndexed { index, listed ->
                val fragment = supportFragmentManager.fragments
                    .firstOrNull { it.javaClass == listed.javaClass } ?: listed
                // A fragment whose class is not listed in this when is skipped and gets no
                // visibility call.
                when (fragment) {
                    is MyPostsFragment -> fragment.visibilityChangedTo(visible && index == position)
                    is MyPhotosFragment -> fragment.visibilityChangedTo(visible && index == position)
                    is MyCommentsFragment -> fragment.visibilityChangedTo(visible && index == position)
                    is BookmarkedPostsFragment -> fragment.visibilityChangedTo(visible && index == position)
                }
            }
        }
    }
}
