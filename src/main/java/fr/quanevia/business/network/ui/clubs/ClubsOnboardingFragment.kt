/*
 * Lets the user browse featured, recommended and top clubs during onboarding, join or leave them,
 * and finish once enough clubs are followed. A DiscoverClubsPresenter loads the club lists and
 * calls back into this fragment, which hands each list to a DiscoverClubsAdapter. Join and leave
 * clicks queue background jobs. Incoming SubscribeToClubEvent and UnsubscribeFromClubEvent
 * messages update the activity-scoped ClubsViewModel, whose club list controls the done button.
 * The views are bound in onCreateView, so initView and EventBus registration only run afterwards
 * in onViewCreated.
 */
package fr.quanevia.business.network.ui.clubs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.ClubsViewModel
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
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClubsOnboardingFragment : AbstractFragment<BaseActivity>(), DiscoverClubsAdapter.DiscoverClubsListener, DiscoverClubsPresenter.DiscoverClubsView {

    companion object {
        fun newInstance() = ClubsOnboardingFragment()
    }

    @BindView(R.id.recyclerView) lateinit var recyclerView: EndlessRecyclerView
    @BindView(R.id.loading) lateinit var loading: QuaneviaProgressBar
    @BindView(R.id.retry) lateinit var retry: RelativeLayout
    @BindView(R.id.done) lateinit var done: TextView

    lateinit var adapter: DiscoverClubsAdapter
    lateinit var presenter: DiscoverClubsPresenter

    /**
     * Obtained from the activity's ViewModelProvider, so any other code that asks the same
     * activity for it gets this same instance and club list.
     */
    private lateinit var clubsViewModel: ClubsViewModel

    lateinit var unbinder: Unbinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_clubs_onboarding, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering first means no event handler can touch the adapter or the bound views
        // after unbind releases them.
        EventBus.getDefault().unregister(this)
        unbinder.unbind()
        presenter.onDestroy()
        super.onDestroyView()
    }

    private fun initView() {
        adapter = DiscoverClubsAdapter(true, this)
        presenter = DiscoverClubsPresenter(this)
        // The presenter gets end-of-list notifications from the recycler view, and extra pages
        // come back through onMoreTopClubsFetched.
        recyclerView.setEndsReachedListener(presenter)
        recyclerView.adapter = adapter
        presenter.initialize()

        clubsViewModel = ViewModelProvider(requireActivity()).get(ClubsViewModel::class.java)

        // The threshold is three followed clubs. With 2 clubs the button shows the disabled text
        // and gets an empty listener. With 3 it turns red and its click asks the view model to
        // display the clubs feed. The listener is replaced on every emission, so it always matches
        // the latest list size.
        clubsViewModel.clubs().observe(viewLifecycleOwner, { clubs ->
            if (clubs.size < 3) {
                done.setBackgroundResource(R.drawable.rounded_blue_pastel_background_24dp)
                done.setText(R.string.discover_groups_onboarding_disabled_button)
                done.setOnClickListener {
                    // No action while the button is disabled
                }
            } else {
                done.setBackgroundResource(R.drawable.rounded_red_button_180dp)
                done.setText(R.string.discover_groups_onboarding_enabled_button)
                done.setOnClickListener {
                    // Display the clubs feed
                    val clubsViewModel: ClubsViewModel = ViewModelProvider(requireActivity()).get(ClubsViewModel::class.java)
                    clubsViewModel.setDisplayClubsFeed(true)
                }
            }
        })
    }

    override fun displayRetry() {
        retry.setVisibility(View.VISIBLE)
    }

    @OnClick(R.id.retry)
    fun retry() {
        // The loader stays visible until one of the fetched callbacks hides it together with the
        // retry panel.
        retry.setVisibility(View.GONE)
        loading.setVisibility(View.VISIBLE)
        presenter.onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: SubscribeToClubEvent) {
        // Updating the shared list re-runs the observer in initView, so the done button reflects
        // the new count.
        clubsViewModel.addClub(event.club)
        adapter.updateClubMemberStatus(event.club)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unsubscribe(event: UnsubscribeFromClubEvent) {
        clubsViewModel.removeClub(event.club)
        adapter.updateClubMemberStatus(event.club)
    }


    override fun onFeaturedClubsFetched(clubs: ArrayList<Club>) {
        retry.setVisibility(View.GONE)
        loading.setVisibility(View.GONE)
        adapter.setFeaturedClubs(clubs)
    }

    override fun onRecommendedClubsFetched(clubs: ArrayList<Club>) {
        retry.setVisibility(View.GONE)
        loading.setVisibility(View.GONE)
        adapter.setRecommendedClubs(clubs)
    }

    override fun onTopClubsFetched(clubs: ArrayList<Club>) {
        retry.setVisibility(View.GONE)
        loading.setVisibility(View.GONE)
        adapter.setTopClubs(clubs)
    }

    /**
     * Appended pages leave the loading and retry views as they are, because those are only toggled
     * by the first fetches and by retry.
     */
    override fun onMoreTopClubsFetched(clubs: ArrayList<Club>) {
        adapter.moreTopClubs(clubs)
    }

    override fun onClubClicked(club: Club, recommendedReason: String) {
        ClubActivity.Companion.start(requireActivity(), club, "onboarding", recommendedReason)
    }

    override fun onJoinClubClicked(club: Club, recommendedReason: String) {
        // The club is marked as a member and redrawn straight away, without waiting for the job to
        // finish. A null uuid makes the !! throw before any job is queued.
        JobMgr.getMgr().addJobInBackground(SubscribeToClubJob(club.uuid!!, club, true, "onboarding", recommendedReason))
        club.setMember()
        adapter.updateClubMemberStatus(club)
    }

    override fun onLeaveClubClicked(club: Club) {
        // Applies the same immediate local update as joining, this time marking the club as no
        // longer a member.
        JobMgr.getMgr().addJobInBackground(UnsubscribeFromClubJob(club))
        club.setNotMember()
        adapter.updateClubMemberStatus(club)
    }

}
