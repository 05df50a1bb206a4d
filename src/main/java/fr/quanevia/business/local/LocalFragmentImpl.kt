/*
 * Base for the local feed screens: it inflates and binds the shared feed layout, then sets up the
 * feed if the user has an address, or otherwise shows a placeholder whose button opens the
 * location screen. Subclasses supply initFeed, which init calls only while feed.isInitialized is
 * false, and the impressions reader is created right after it.
 */
package fr.quanevia.business.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Spinner

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.floatingactionbutton.FloatingActionButton

import fr.quanevia.R
import fr.quanevia.analytics.impressions.ImpressionsReader
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.dao.DaoUser

abstract class LocalFragmentImpl : FeedContainerFragment() {

    @BindView(R.id.fab) lateinit var fab: FloatingActionButton
    @BindView(R.id.feed) lateinit var feed: FeedView
    @BindView(R.id.placeholder) lateinit var placeholder: RelativeLayout
    @BindView(R.id.feed_poi_filter_layout_1) lateinit var spinnerLayout: RelativeLayout
    @BindView(R.id.feed_poi_filter_1) lateinit var spinner: Spinner

    private var impressionsReader: ImpressionsReader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_local_feed, container, false)
        ButterKnife.bind(this, view)
        init()
        return view
    }

    internal fun init() {
        // This runs before the checks so that a reader from an earlier init is told the feed is
        // visible again; on the first call the reader is still null.
        impressionsReader?.setUserVisibility(true)
        if (DaoUser.getMe().hasAddress()) {
            // The return skips the placeholder check below, and an address with a feed that is
            // already set up changes nothing.
            if (!feed.isInitialized) {
                initFeed()
                placeholder.visibility = View.GONE
                impressionsReader = ImpressionsReader(feed, this, true)
                return
            }
        }
        if (!DaoUser.getMe().hasAddress()) {
            placeholder.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.place_home)
    fun placeHome() {
        // The !! throws if the fragment is not attached to an activity.
        LocationActivity.start(activity!!)
    }

    abstract fun initFeed()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
