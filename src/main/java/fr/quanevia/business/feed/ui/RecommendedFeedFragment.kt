/*
 * Shows the recommended feed in a FeedView and lets an activity-scoped NavigationViewModel pick
 * its mode: the first filter value builds the presenter, and each later value only switches the
 * mode on it. Item deletions and updates arrive over EventBus between onViewCreated and
 * onDestroyView and are applied to the view. The fragment is also the presenter's listener: filter
 * clicks open a dialog, and settings clicks open an activity whose successful return scrolls the
 * feed to the top.
 */
package fr.quanevia.business.feed.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.impressions.ImpressionsReader
import fr.quanevia.business.feed.events.ItemDeletedEvent
import fr.quanevia.business.feed.events.ItemUpdatedEvent
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.root.ui.NavigationViewModel
import fr.quanevia.business.root.ui.RecommendedFragmentVisibilityViewModel
import fr.quanevia.enums.FeedMode
import fr.quanevia.fragments.AbstractFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendedFeedFragment : AbstractFragment<BaseActivity>(), RecommendedFeedPresenter.RecommendedFeedFilterClickedListener, HomeFragment.HomeNavigationListener {

    @BindView(R.id.feed_view)
    lateinit var feedView: FeedView
    lateinit var unbinder: Unbinder
    private var impressionsReader: ImpressionsReader? = null
    private lateinit var model: NavigationViewModel

    /**
     * One dialog instance is created with the fragment and reused for every filter click.
     */
    private val filterRecommendedFeedFragment = FilterRecommendedFeedFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_recommended_feed, container, false)
        this.unbinder = ButterKnife.bind(this, v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Scoped to the activity, so every fragment of that activity using this provider shares
        // the same filter value.
        model = ViewModelProvider(requireActivity()).get(NavigationViewModel::class.java)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so no
        // filter change reaches an unbound feedView.
        model.recommendedFeedFilter().observe(viewLifecycleOwner, Observer { options ->
            displayFeed(options)
        })

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
    }

    private fun displayFeed(options: NavigationViewModel.FilterOptions) {
        // For example, RECOMMENDED_FEED_FILTER_OPTIONS_LIVE gives FeedMode.LIVE, and any option
        // not listed here falls back to DEFAULT.
        val feedMode = when (options) {
            NavigationViewModel.FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_UNANSWERED -> FeedMode.NO_ANSWER
            NavigationViewModel.FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_LIVE -> FeedMode.LIVE
            NavigationViewModel.FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_AROUND_ME -> FeedMode.LOCAL_POSTS_AROUND_CITY
            else -> FeedMode.DEFAULT
        }

        // Only the first emission creates a presenter; later emissions keep it and its model and
        // only change the mode.
        if (feedView.isInitialized) {
            feedView.changeFeedMode(feedMode)
        } else {
            // The fragment passes itself as listener so that the presenter's filter and settings
            // clicks come back to it.
            feedView.init(RecommendedFeedPresenter(feedView, feedMode, this), activity as BaseActivity?, Card.CardMode.FEED, "recommended_feed")
        }
    }

    override fun onDestroyView() {
        // The bindings are released and event delivery is stopped here, so no subscriber method
        // runs against a destroyed view.
        unbinder.unbind()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // impressionsReader stays null until initView has run, so visibility changes made earlier
        // are not passed to it.
        impressionsReader?.setUserVisibility(isVisibleToUser)

        // The check requires the fragment to be at least STARTED, which keeps requireActivity from
        // throwing when this hint arrives before the fragment is attached.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val model = ViewModelProvider(requireActivity()).get(RecommendedFragmentVisibilityViewModel::class.java)
            model.isVisibleToUser(isVisibleToUser)
        }
    }

    private fun initView() {
        feedView.trackScrollEnable(true)
        // initView runs before the filter observer is set, so impression tracking exists before
        // the feed is first initialised.
        impressionsReader = ImpressionsReader(feedView, this, true)
    }

    /**
     * MAIN thread mode lets events posted from any thread touch the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delete(event: ItemDeletedEvent) {
        feedView?.deleteItem(event.item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: ItemUpdatedEvent) {
        feedView.onItemUpdated(event.item)
    }

    companion object {
        fun newInstance(): RecommendedFeedFragment {
            return RecommendedFeedFragment()
        }
    }

    override fun onFilterFeedModeClicked() {
        filterRecommendedFeedFragment.show(childFragmentManager, filterRecommendedFeedFragment.tag)
    }

    override fun onFeedSettingsClicked() {
        // 1987 is the request code that onActivityResult checks for.
        startActivityForResult(Intent(requireActivity(), FeedSettingsActivity::class.java), 1987)
        requireActivity().overridePendingTransition(R.anim.animation_enter_from_bottom, R.anim.fade_out_short)
    }

    override fun backToTop() {
        feedView?.up()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the settings screen scrolls the feed back to the top; a cancelled
        // result leaves the position unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1987) {
           feedView.up()
        }
    }
}
