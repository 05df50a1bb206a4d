/*
 * Shows user search results in an endless grid, driven by MomSearchViewModel. The view model's
 * state flow delivers item lists to the adapter. The grid's load-more callback asks for further
 * pages, and setTitle pushes the typed query into updateQuery. The adapter listener either opens a
 * profile or retries through refresh. The view must exist before setupRecyclerView and
 * observeState touch the binding, so both run from onViewCreated.
 */
package fr.quanevia.search.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding2.EndlessGridBinding
import extensions.collectWithLifecycle
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.utils.AppInfo
import app.search3.SearchUserUiModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.MomSearchViewModel
import app.lifecycle.PlayerControl
import app.lifecycle.SearchMomsAdapter

class SearchMomsFragment : Fragment(), PaginationScrollListener.LoadMoreListener, PlayerControl {

    private var _binding: EndlessGridBinding? = null
    /**
     * Throws if accessed before onCreateView or from code running without a view.
     */
    private val binding get() = _binding!!

    private val viewModel: MomSearchViewModel by viewModel()

    /**
     * Created with the fragment rather than the view, so one adapter serves every view this
     * fragment inflates.
     */
    private val adapter = SearchMomsAdapter(object : SearchMomsAdapter.Listener {
        override fun openMom(user: SearchUserUiModel) {
            // A user whose picture is null is ignored. Otherwise that picture value, with isBrand,
            // is what openProfile receives, and only while an activity is attached.
            val userPart = user.picture ?: return
            activity?.let { act ->
                ProfileActivity.openProfile(act, userPart, user.isBrand)
            }
        }

        override fun retry() {
            viewModel.refresh()
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = EndlessGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeState()
    }

    fun setupRecyclerView() {
        // The grid reports its ends to this fragment through the LoadMoreListener interface it
        // implements.
        binding.root.endsReachedListener = this
        binding.root.adapter = adapter
        binding.root.onFlingListener = object : RecyclerView.OnFlingListener() {
            // Flinging the grid hides the keyboard; false keeps RecyclerView's own fling
            // behaviour.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                AppInfo.hideKeyboardForActivity(activity)
                return false
            }
        }
    }

    fun observeState() {
        // Bound to the view lifecycle at STARTED; every new state hands its items to submit.
        viewModel.state.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            adapter.submit(it.items)
        }
    }

    override fun onScrolledToTop() {

    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun setTitle(query: String) {
        // Each query change goes straight to the view model, which owns what gets loaded.
        viewModel.updateQuery(query)
    }
}
