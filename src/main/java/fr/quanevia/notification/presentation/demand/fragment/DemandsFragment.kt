package fr.quanevia.notification.presentation.demand.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding2.RecyclerRefreshBinding2
import demand.list.DemandAdapter
import demands.DemandsViewModel
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.models.DemandUser
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import extensions.collector
import androidx.lifecycle.Lifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ColorResources
import resourceids.StringResources
import app.ui.widget.ErrorPopupWindow

class DemandsFragment : Fragment(),
    DemandAdapter.DemandListener,
    SwipeRefreshLayout.OnRefreshListener,
    PaginationScrollListener.LoadMoreListener {
    private var _binding: RecyclerRefreshBinding2? = null

    /**
     * Valid only from onCreateView until _binding is cleared in onDestroy; any access outside that
     * throws.
     */
    private val binding get() = _binding!!

    private val viewModel: DemandsViewModel by viewModel()

    lateinit var adapter: DemandAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerRefreshBinding2.inflate(inflater, container!!, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    /**
     * Configure les différentes vues de la Fragment.
     */
    private fun setupViews() {
        // This fragment is the adapter's DemandListener, so row clicks reach the view model
        // through the handlers below.
        adapter = DemandAdapter(this)
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(context)

        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorResources.refreshIndicator))

        // Reaching the end of the list calls onLoadMore, which requests the next page.
        binding.list.endsReachedListener = this
    }

    /**
     * Observe le ViewModel pour réagir aux changements d'état.
     */
    private fun observeViewModel() {
        // Every emission stops the refresh spinner, whether it came from a pull-to-refresh or a
        // next page, then hands the list to the adapter.
        viewModel.demandsState.collector(this, Lifecycle.State.STARTED) { state ->
            binding.refreshLayout.isRefreshing = false
            adapter.submitDemands(state.demands)
        }

        viewModel.actionState.collector(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                is DemandsViewModel.DemandState.ErrorDemand -> {
                    ErrorPopupWindow(binding.root, StringResources.errorMessage, true)
                    // Cleared after showing so the same error does not pop up again when
                    // collection restarts.
                    viewModel.clearActionState()
                }

                else -> {}
            }
        }
    }

    override fun onProfileClicked(demandUser: DemandUser) {
        ProfileActivity.openProfile(requireActivity(), demandUser.userId!!, false)
    }

    /**
     * Accept and refuse answer the demand; follow back follows the requester, or asks to when her
     * profile is private.
     */
    override fun onAcceptClicked(demandUser: DemandUser) {
        viewModel.acceptDemand(demandUser)
    }

    override fun onRefuseClicked(demandUser: DemandUser) {
        viewModel.rejectDemand(demandUser)
    }

    override fun onFollowBackClicked(demandUser: DemandUser) {
        viewModel.followBack(demandUser)
    }

    /**
     * isNext = false reloads from the first page; onLoadMore passes true to append.
     */
    override fun onRefresh() {
        viewModel.loadDemands(append = false)
    }

    override fun onScrolledToTop() {}

    override fun onLoadMore() {
        viewModel.loadDemands(append = true)
    }

    override fun onRetryClicked() {
        viewModel.loadDemands(append = false)
    }
}
