package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import fr.quanevia.tools.ralrimex.presentation.all.RalriMexAllFragment
import fr.quanevia.tools.ralrimex.presentation.liked.RalriMexLikedFragment
import fr.quanevia.tools.ralrimex.presentation.random.RandomRalriMexFragment

/**
 * The pages of the baby-names main screen (RalriMexMainFragment's selector index is the page
 * index): all names, the suggested names for my baby as swipe cards, and the favorites.
 */
class BabyNamesMainViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> RalriMexAllFragment.newInstance()
        1 -> RandomRalriMexFragment()
        else -> RalriMexLikedFragment()
    }
}
