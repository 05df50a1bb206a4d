/*
 * Shows club search results in an endless list and forwards user actions to SearchClubsViewModel.
 * Items from the view model's stateFlow are submitted to the adapter, and each clubUpdates event
 * is fed back into updateClubSelection, both collected against the STARTED state. Reaching the end
 * of the list requests the next page through onLoadMore. Query changes arrive through setTitle.
 */
package fr.quanevia.search.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding2.EndlessListBinding
import extensions.collector
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.utils.AppInfo
import app.lifecycle.PlayerControl
import app.lifecycle.SearchClubsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchClubsViewModel

class SearchClubsFragment : Fragment(), PaginationScrollListener.LoadMoreListener, PlayerControl {

    private val viewModel: SearchClubsViewModel by viewModel()
    private var binding: EndlessListBinding? = null

    /**
     * Valid only after onCreateView has set binding, because an earlier call throws on the null
     * check.
     */
    private fun getBinding(): EndlessListBinding {
        return binding!!
    }

    private val adapter = SearchClubsAdapter(
        object : SearchClubsAdapter.ClubActions {

            override fun setJoined(clubId: String, joined: Boolean) {
                // Opens the group screen for this club with "search" as the source and the given
                // joined flag, without changing membership here.
                activity?.let { activity -> GroupActivity.startWithClubId(activity, clubId, "search", joined) }
            }

            // A click on a club removes that club through the view model.
            override fun onClubClick(clubId: String, clubData: String?) {
                viewModel.removeClub(clubId)
            }

            override fun onRetry() {
                viewModel.search()
            }

            override fun setJoinedFromSource(clubId: String, clubData: String?, joined: Boolean) {
                viewModel.joinGroup(clubId, clubData, "search", joined)
            }
        },
    )

    /**
     * Pause and resume are no-ops for this list.
     */
    override fun pause() {
    }

    override fun setTitle(query: String) {
        viewModel.onQueryChanged(query)
    }

    override fun resume() {
    }

    fun setupRecyclerView() {
        // Registers this fragment so the list reports reaching its ends to onLoadMore and
        // onScrolledToTop.
        getBinding().root.endsReachedListener = this
        getBinding().root.setAdapter(adapter)

        getBinding().root.setOnFlingListener(
            object : RecyclerView.OnFlingListener() {
                // Returning false leaves the fling to the RecyclerView's default handling, so the
                // listener only hides the keyboard.
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    AppInfo.hideKeyboardForActivity(activity)
                    return false
                }
            },
        )
    }

    fun observeViewModel() {
        viewModel.stateFlow.collector(this@SearchClubsFragment, Lifecycle.State.STARTED) {
            adapter.submitData(it.items)
        }

        viewModel.clubUpdates.collector(this@SearchClubsFragment, Lifecycle.State.STARTED) {
            viewModel.updateClubSelection(it.lastClubId, it.subscribe)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EndlessListBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before collection starts, so the first items reach a list that
        // is already set up.
        setupRecyclerView()
        observeViewModel()
    }

    override fun onLoadMore() = viewModel.loadMore()

    override fun onScrolledToTop() {}
}
