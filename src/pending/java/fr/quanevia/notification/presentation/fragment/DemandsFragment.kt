package fr.quanevia.notification.presentation.fragment

import adapters.DemandsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import databinding.DemandsBinding
import extensions.collectInLifecycle
import fr.quanevia.R
import fr.quanevia.listeners.FeedListeners
import fr.quanevia.models.DemandUser
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.DemandsViewModel
import widgets.MessageBanner

/**
 * Screen listing demands; forwards list, swipe-refresh and end-of-list callbacks to the view model
 * and renders its state.
 */
class DemandsFragment : Fragment(), DemandsAdapter.Listener, SwipeRefreshLayout.OnRefreshListener,
    FeedListeners.FeedInteractions {

    private val viewModel: DemandsViewModel by viewModel()
    private var binding: DemandsBinding? = null
    lateinit var adapter: DemandsAdapter

    /**
     * Throws if read outside the onCreateView to onDestroy window, since binding is null there.
     */
    private val bind get() = binding!!

    private fun setupViews() {
        adapter = DemandsAdapter(this)
        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        bind.swipeRefresh.setOnRefreshListener(this)
        bind.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.red))
        // This fragment receives the end-reached callback, which requests the next page with
        // loadMore = true.
        bind.recyclerView.setEndsReachedListener(this)
    }

    private fun observeViewModel() {
        // Collected only while STARTED, so emissions are not applied to views while the fragment
        // is stopped.
        viewModel.state.collectInLifecycle(this@DemandsFragment, Lifecycle.State.STARTED) { state ->
            bind.swipeRefresh.isRefreshing = false
            adapter.setItems(state.demands)
        }
        viewModel.events.collectInLifecycle(this@DemandsFragment, Lifecycle.State.STARTED) { event ->
            if (event is DemandsViewModel.Event.Error) {
                MessageBanner(bind.root, R.string.technical_error, true)
                // Cleared once shown so the same error does not produce a second banner.
                viewModel.clearError()
            }
        }
    }

    override fun onProfileClick(demand: DemandUser) {
        // Throws if the demand has no userId.
        ProfileActivity.start(requireActivity(), demand.userId!!, false)
    }

    override fun onEndReached() {
        viewModel.load(loadMore = true)
    }

    override fun onEmptyClick() {}

    override fun onDemandClick(demand: DemandUser) {
        viewModel.selectDemand(demand)
    }

    override fun onRetry() {
        viewModel.load(loadMore = false)
    }

    override fun onAccept(demand: DemandUser) {
        viewModel.acceptDemand(demand)
    }

    override fun onRefuse(demand: DemandUser) {
        viewModel.refuseDemand(demand)
    }

    /**
     * Pull-to-refresh reloads from the start rather than appending.
     */
    override fun onRefresh() {
        viewModel.load(loadMore = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DemandsBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }
}
