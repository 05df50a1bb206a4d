package fr.quanevia.business.network.ui.clubs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.f2prateek.rx.preferences2.Preference

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.events.ItemDeletedEvent
import fr.quanevia.business.feed.events.ItemUpdatedEvent
import fr.quanevia.business.feed.ui.ClubsViewModel
import fr.quanevia.business.feed.ui.HomeFragment
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.network.events.ClubCreatedEvent
import fr.quanevia.business.network.events.ClubDissolvedEvent
import fr.quanevia.business.network.events.ClubReadEvent
import fr.quanevia.business.network.events.ClubUpdatedEvent
import fr.quanevia.business.network.events.SubscribeToClubEvent
import fr.quanevia.business.network.events.UnsubscribeFromClubEvent
import fr.quanevia.business.network.ui.club.ClubActivity
import fr.quanevia.business.network.ui.create.CreateClubActivity
import fr.quanevia.enums.FeedMode
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.models.Club
import fr.quanevia.models.items.Item
import fr.quanevia.utils.AppPreferences
import fr.quanevia.views.EndlessRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClubsFeedFragment : AbstractFragment<BaseActivity>(),
  ItemActionHandler.ItemEventsListener, ViewClubsNavigationHolder.ClubsNavigationListener, ViewClubsSquareHolder.ClubClickListener, HomeFragment.HomeNavigationListener {

  companion object {
    fun newInstance() = ClubsFeedFragment()
  }

  @BindView(R.id.feed_recycler) lateinit var recyclerView: EndlessRecyclerView
  @BindView(R.id.feed_swipe_refresh_layout) lateinit var swipeContainer: SwipeRefreshLayout
  @BindView(R.id.feed_retry) lateinit var retry: RelativeLayout

  lateinit var unbinder: Unbinder
  lateinit var presenter: ClubsFeedPresenter
  lateinit var adapter: ClubsFeedAdapter
  private lateinit var unreadGroupsPosts: Preference<Int>
  private val disposables = CompositeDisposable()
  private var impressionsReader: ClubsFeedItemsImpressionsReader? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_clubs_feed, container, false)
    this.unbinder = ButterKnife.bind(this, view!!)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initView()
    EventBus.getDefault().register(this)
    swipeContainer.isRefreshing = true
    listenForUnreadGroupsPosts()
  }

  private fun listenForUnreadGroupsPosts() {
    unreadGroupsPosts = AppPreferences.getRxSharedPreferences().getInteger(AppPreferences.UNREAD_CLUBS)
    disposables.add(unreadGroupsPosts.asObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { nbUnreadGroupsPosts ->
        if (nbUnreadGroupsPosts > 0) {
          requireView().findViewById<TextView>(R.id.feed_clubs_new_publications).visibility = View.VISIBLE
        } else {
          requireView().findViewById<TextView>(R.id.feed_clubs_new_publications).visibility = View.GONE
        }
      })
  }

  override fun onDestroyView() {
    presenter.onDestroy()
    unbinder.unbind()
    EventBus.getDefault().unregister(this)
    disposables.clear()
    super.onDestroyView()
  }

  private fun initView() {
    val handler = ItemActionHandler(requireActivity() as BaseActivity, this, "groups")
    adapter = ClubsFeedAdapter(handler, this, this)

    presenter = ClubsFeedPresenter(this)
    swipeContainer.setOnRefreshListener(presenter)
    swipeContainer.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.red))
    swipeContainer.isRefreshing = true
    recyclerView.setEndsReachedListener(presenter)
    recyclerView.adapter = adapter
    arguments?.let { bundle ->
      presenter.initialize(bundle.getBoolean("isVisible"))
    }
    impressionsReader = ClubsFeedItemsImpressionsReader(recyclerView, this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun delete(event: ItemDeletedEvent) {
    adapter.delete(event.item)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun update(event: ItemUpdatedEvent) {
    adapter.update(event.item)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun subscribe(event: SubscribeToClubEvent) {
    ViewModelProvider(requireActivity()).get(ClubsViewModel::class.java).addClub(event.club)
    presenter.onRefresh()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun unsubscribe(event: UnsubscribeFromClubEvent) {
    ViewModelProvider(requireActivity()).get(ClubsViewModel::class.java).removeClub(event.club)
    presenter.onRefresh()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun clubCreated(event: ClubCreatedEvent) {
    presenter.onRefresh()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun clubDissolved(event: ClubDissolvedEvent) {
    presenter.onRefresh()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun clubUpdated(event: ClubUpdatedEvent) {
    adapter.clubUpdated(event.club)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun clubReadEvent(event: ClubReadEvent) {
    adapter.clubUpdated(event.club)
  }

  override fun onItemLiked(item: Item) {
    adapter.updateLove(item)
  }

  override fun itemDelete(item: Item) {
    adapter.delete(item)
  }

  override fun onItemUpdated(item: Item) {
    adapter.update(item)
  }

  override fun onItemUnliked(item: Item) {
    adapter.update(item)
  }

  override fun onItemUpdateDataOnly(item: Item) {
  }


  override fun onClubsClicked() {
    MyClubsActivity.start(requireActivity())
  }

  override fun changeFeedMode(mode: FeedMode) {
  }

  override fun onDiscoverClubsClicked() {
    DiscoverClubsActivity.start(requireActivity())
  }

  override fun onCreateClubClicked() {
    CreateClubActivity.start(requireActivity(), "groups")
  }

  override fun onClubClicked(club: Club) {
    ClubActivity.start(requireActivity(), club, "groups feed header", null)
  }

  fun displayRetry() {
    requireView().findViewById<View>(R.id.feed_clubs_new_publications).visibility = View.GONE
    swipeContainer.isRefreshing = false
    retry.visibility = View.VISIBLE
  }

  fun onFirstMixedClubsItemsFetched(items: ArrayList<Item>) {
    requireView().findViewById<View>(R.id.feed_clubs_new_publications).visibility = View.GONE
    retry.visibility = View.GONE
    adapter.items = items
    swipeContainer.isRefreshing = false
  }

  fun onMoreMixedClubsItemsFetched(items: ArrayList<Item>) {
    retry.visibility = View.GONE
    adapter.addItems(items)
  }

  fun onClubsFetched(clubs: ArrayList<Club>) {
    ViewModelProvider(requireActivity()).get(ClubsViewModel::class.java).setDisplayClubsFeed(clubs.isNotEmpty())
    retry.visibility = View.GONE
    adapter.clubs = clubs
  }

  @OnClick(R.id.feed_retry)
  fun retry() {
    requireView().findViewById<View>(R.id.feed_clubs_new_publications).visibility = View.GONE
    swipeContainer.isRefreshing = true
    retry.visibility = View.GONE
    presenter.onRefresh()
  }

  override fun onFeedSettingsClicked() {
  }

  override fun onFilterFeedModeClicked() {
  }

  fun setUserVisibility(isVisibleToUser: Boolean) {
    presenter.updateIsVisible(isVisibleToUser)
    impressionsReader?.setUserVisibility(isVisibleToUser)
  }

  @OnClick(R.id.feed_back_to_top)
  override fun backToTop() {
    recyclerView.smoothScrollToPosition(0)
    retry()
  }
}
