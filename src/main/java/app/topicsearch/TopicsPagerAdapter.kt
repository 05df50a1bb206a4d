package app.topicsearch

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment

import fr.quanevia.topic.presentation.fragment.MyTopicsFragment
import fr.quanevia.topic.presentation.fragment.SuggestedTopicsFragment

import androidx.viewpager2.adapter.FragmentStateAdapter

class TopicsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * One factory per page, so createFragment returns a new instance for a position every time.
     * The attached fragment is looked up in the fragment manager when needed.
     */
    private val fragmentManager = activity.supportFragmentManager
    private val fragments = listOf<() -> Fragment>({ MyTopicsFragment.newInstance() }, { SuggestedTopicsFragment.newInstance() })

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]()

    fun refreshSuggestedTopics(key: Int, value: Int) {
        // A negative key matches no fragment, and only the SuggestedTopicsFragment position
        // triggers a refresh; value is not used.
        when(val fragment = key.takeIf { it >= 0 }?.let { fragmentManager.findFragmentByTag("f${getItemId(it)}") }) {
            is SuggestedTopicsFragment -> fragment.retryLoad()
        }
    }
}
