/*
 * Displays the user's clubs in an endless, pull-to-refresh list driven by MyClubsPresenter, which
 * calls back into this fragment's show and loading methods. onCreateView binds the views, sets the
 * presenter as the refresh and ends-reached listener, registers on the EventBus and starts the
 * first load. onDestroyView undoes this setup. Any subscribe, unsubscribe, create, dissolve or
 * update event reloads the whole list through presenter.init().
 */
package fr.quanevia.business.network.ui.clubs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.business.network.events.ClubCreatedEvent
import fr.quanevia.business.network.events.ClubDissolvedEvent
import fr.quanevia.business.network.events.ClubUpdatedEvent
import fr.quanevia.business.network.events.SubscribeToClubEvent
import fr.quanevia.business.network.events.UnsubscribeFromClubEvent
import fr.quanevia.business.network.ui.club.ClubActivity
import fr.quanevia.models.Club
import fr.quanevia.views.EndlessRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyClubsFragment: Fragment() {

    private lateinit var presenter: MyClubsPresenter

    @BindView(R.id.clubs) lateinit var clubs: EndlessRecyclerView
    @BindView(R.id.swipeContainer) lateinit var clubsRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.retryLayout) lateinit var retryLayout: RelativeLayout

    private lateinit var clubsAdapter: ClubsAdapter
    lateinit var unbinder: Unbinder


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_my_clubs, container, false)
        // Binding must happen before any @BindView field below is used; the unbinder is released
        // in onDestroyView.
        unbinder =  ButterKnife.bind(this, v)

        // A new presenter is created each time the view is created and is tied to this fragment.
        presenter = MyClubsPresenter(this)

        // The presenter serves as both the pull-to-refresh listener and the list-end listener.
        clubsRefreshLayout.setOnRefreshListener(presenter)
        clubs.setEndsReachedListener(presenter)

        clubsAdapter = ClubsAdapter(presenter)
        clubs.adapter = clubsAdapter

        clubsRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.red))

        // Paired with the unregister in onDestroyView, so the subscriber methods below run only
        // while the views are bound.
        EventBus.getDefault().register(this)
        presenter.init()
        return v
    }

    override fun onDestroyView() {
        // The presenter is destroyed before the views are unbound and the EventBus registration is
        // removed.
        presenter.destroy()
        unbinder.unbind()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun showRetry() {
        retryLayout.visibility = View.VISIBLE
        // The list stays hidden while retry is shown; showFirstClubs makes it visible again.
        clubsRefreshLayout.visibility = View.GONE
        removeLoading()
    }

    @OnClick(R.id.retry)
    fun retry() {
        retryLayout.visibility = View.GONE
        // Retry reloads through the same path as pull-to-refresh.
        presenter.onRefresh()
    }

    fun openClub(club: Club) {
        // Opens the club with the fixed source label "groups list" and null as the last argument.
        ClubActivity.start(requireActivity(), club, "groups list", null)
    }

    fun showFirstClubs(clubs: ArrayList<Club>) {
        // Stops the refresh spinner, whether the load came from init, a retry or a swipe.
        removeLoading()
        clubsRefreshLayout.visibility = View.VISIBLE
        clubsAdapter.setClubs(clubs)
    }

    fun showMoreClubs(clubs: ArrayList<Club>) {
        removeLoading()
        // Appends to the existing items rather than replacing them, for pages after the first.
        clubsAdapter.addClubs(clubs)
    }

    fun loading() {
        clubsRefreshLayout.isRefreshing = true
    }

    fun removeLoading() {
        clubsRefreshLayout.isRefreshing = false
    }

    companion object {
        fun newInstance(): MyClubsFragment {
            return MyClubsFragment()
        }
    }

    fun updateClub(club: Club) {
        // The one path in this class that changes a single club without reloading the list.
        clubsAdapter.updateClub(club)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: SubscribeToClubEvent) {
        // Each event below reloads the whole list instead of patching one entry.
        presenter.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unsubscribe(event: UnsubscribeFromClubEvent) {
        presenter.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clubCreated(event: ClubCreatedEvent) {
        presenter.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clubDissolved(event: ClubDissolvedEvent) {
        presenter.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clubUpdated(event: ClubUpdatedEvent) {
        presenter.init()
    }
}
