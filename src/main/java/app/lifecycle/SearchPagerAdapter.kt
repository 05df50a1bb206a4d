package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.extensions.runIfAttached
import fr.quanevia.search.presentation.fragment.SearchClubsFragment
import fr.quanevia.search.presentation.fragment.SearchInsightsFragment
import fr.quanevia.search.presentation.fragment.SearchMomsFragment
import fr.quanevia.search.presentation.fragment.SearchPostsFragment

class SearchPagerAdapter(private val host: Fragment, private val insightsEnabled: Boolean) : FragmentStateAdapter(host) {

    /**
     * One factory per page, so createFragment builds a new instance each time; the page the pager
     * holds (restored ones included) is looked up in the host's fragment manager.
     * Insights goes in at index 0 and shifts the others: Posts is 1 when enabled and 0 otherwise.
     */
    private val fragments: MutableList<() -> Fragment> =
        mutableListOf<() -> Fragment>(
            { SearchPostsFragment() },
            { SearchClubsFragment() },
            { SearchMomsFragment() }
        ).also { if (insightsEnabled) it.add(0, { SearchInsightsFragment() }) }

    private fun page(position: Int) = host.childFragmentManager.findFragmentByTag("f${getItemId(position)}")

    fun search(query: String) = fragments.indices.forEach { position -> page(position)?.runIfAttached { page -> (page as PlayerControl).setTitle(query) } }

    /**
     * position must be within 0 until itemCount.
     */
    fun setFragmentResumed(resumed: Boolean, position: Int) {
        page(position)?.runIfAttached { page ->
            if (resumed) (page as PlayerControl).resume() else (page as PlayerControl).pause()
        }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]()
    }
}
