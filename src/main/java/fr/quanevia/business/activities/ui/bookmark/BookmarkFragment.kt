/*
 * Bookmarks tab. A spinner chooses between bookmarked publications and bookmarked live chats. Each
 * selection replaces the child fragment shown in R.id.fragment.
 */
package fr.quanevia.business.activities.ui.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.R
import fr.quanevia.business.activities.ui.bookmark.livechats.BookmarkedLiveChatsFragment
import fr.quanevia.business.activities.ui.bookmark.publications.BookmarkedPublicationsFragment

class BookmarkFragment : Fragment() {

    @BindView(R.id.spinner)
    lateinit var spinner: Spinner

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_activities_bookmark, group, false)
        ButterKnife.bind(this, view)
        // Spinner also reports its initial selection after layout, and that call is what shows the
        // first child fragment.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int,
                                        id: Long) {
                // Position 0 shows publications, and every other position shows live chats.
                if (position != 0) selectFragment(BookmarkedLiveChatsFragment())
                else selectFragment(BookmarkedPublicationsFragment())
            }
        }

        return view
    }

    private fun selectFragment(fragment: Fragment) {
        val transac = childFragmentManager.beginTransaction()
        // replace removes whatever child is in the container, so only one bookmark list is
        // attached at a time.
        transac.replace(R.id.fragment, fragment, "")
        // The commit is allowed after state has been saved, but then the swap may be missing when
        // the fragment is restored.
        transac.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
