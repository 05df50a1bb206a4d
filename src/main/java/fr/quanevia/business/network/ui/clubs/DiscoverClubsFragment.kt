/*
 * Hosts the club discovery screen. It wires a DiscoverClubsAdapter and a DiscoverClubsPresenter to
 * an endless RecyclerView and passes each club list the presenter fetches to the matching adapter
 * setter. Join and leave taps queue a background job and update the club's membership in the list
 * at once, and membership events from the EventBus are applied the same way. Views are bound in
 * onCreateView, the list is set up and the bus is registered in onViewCreated, and all of these
 * are released in onDestroyView.
 */
package fr.quanevia.business.network.ui.clubs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.network.events.SubscribeToClubEvent
import fr.quanevia.business.network.events.UnsubscribeFromClubEvent
import fr.quanevia.business.network.jobs.SubscribeToClubJob
import fr.quanevia.business.network.jobs.UnsubscribeFromClubJob
import fr.quanevia.business.network.ui.club.ClubActivity
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Club
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.views.QuaneviaProgressBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoverClubsFragment : AbstractFragment<BaseActivity>(), DiscoverClubsAdapter.DiscoverClubsListener, DiscoverClubsPresenter.DiscoverClubsView {

    /**
     * Set in initView, so the presenter and adapter can only be used after onViewCreated.
     */
    lateinit var presenter: DiscoverClubsPresenter

    lateinit var adapter: DiscoverClubsAdapter
    lateinit var unbinder: Unbinder

    @BindView(R.id.retry_view)
    lateinit var retry: RelativeLayout
    @BindView(R.id.progress_bar)
    lateinit var loading: QuaneviaProgressBar
    @BindView(R.id.recyclerview)
    lateinit var recyclerView: EndlessRecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_discover_clubs, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Registered after initView, so that the event handlers find an initialised adapter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering first keeps event handlers from touching views that are about to be
        // unbound.
        EventBus.getDefault().unregister(this)
        unbinder.unbind()
        presenter.onDestroy()
        super.onDestroyView()
    }

    private fun initView() {
        // false hides the welcome header, so the first section starts at position 0.
        adapter = DiscoverClubsAdapter(false, this)
        presenter = DiscoverClubsPresenter(this)
        recyclerView.setEndsReachedListener(presenter)
        recyclerView.adapter = adapter
        // Called after the adapter is attached, so fetch callbacks have a list to fill.
        presenter.initialize()
    }

    override fun displayRetry() {
        loading.visibility = View.GONE
        retry.visibility = View.VISIBLE
    }

    @OnClick(R.id.retry)
    fun retry() {
        // Shows the spinner until a fetch callback or displayRetry hides it again.
        presenter.onRefresh()
        retry.visibility = View.GONE
        loading.visibility = View.VISIBLE
    }

    /**
     * Handled on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: SubscribeToClubEvent) {
        adapter.updateClubMemberStatus(event.club)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unsubscribe(event: UnsubscribeFromClubEvent) {
        adapter.updateClubMemberStatus(event.club)
    }

    override fun onFeaturedClubsFetched(clubs: ArrayList<Club>) {
        retry.visibility = View.GONE
        loading.visibility = View.GONE
        adapter.setFeaturedClubs(clubs)
    }

    override fun onRecommendedClubsFetched(clubs: ArrayList<Club>) {
        retry.visibility = View.GONE
        loading.visibility = View.GONE
        adapter.setRecommendedClubs(clubs)
    }

    override fun onTopClubsFetched(clubs: ArrayList<Club>) {
        retry.visibility = View.GONE
        loading.visibility = View.GONE
        adapter.setTopClubs(clubs)
    }

    /**
     * Leaves the loading and retry views unchanged, unlike the first-page callbacks.
     */
    override fun onMoreTopClubsFetched(clubs: ArrayList<Club>) {
        adapter.moreTopClubs(clubs)
    }

    override fun onClubClicked(club: Club, recommendedReason: String) {
        ClubActivity.start(requireActivity(), club, "discover", recommendedReason)
    }

    override fun onJoinClubClicked(club: Club, recommendedReason: String) {
        // The membership is set locally before the job runs, so the row updates at once. club.uuid
        // must be non-null, or this throws.
        JobMgr.getMgr().addJobInBackground(SubscribeToClubJob(club.uuid!!, club, true, "discover", recommendedReason))
        club.setMember()
        adapter.updateClubMemberStatus(club)
    }

    override fun onLeaveClubClicked(club: Club) {
        JobMgr.getMgr().addJobInBackground(UnsubscribeFromClubJob(club))
        club.setNotMember()
        adapter.updateClubMemberStatus(club)
    }

    companion object {
        fun newInstance(): DiscoverClubsFragment {
            return DiscoverClubsFragment()
        }
    }

}
