/*
 * Shows the full result list for one search category, chosen by the type extra: "user", "brand",
 * "tag", or anything else for clubs. onCreate reads the extras, builds a SearchSpecificAdapter for
 * the matching item kind, and gives the type to a SearchSpecificModel with this activity as its
 * presenter, then starts the first query. The model answers through the on* callbacks: a first
 * page replaces the adapter's data and later pages are appended. The spinner is shown for each
 * request and hidden when results or a connection error arrive, and row taps open the profile, tag
 * feed or club screen.
 */
package fr.quanevia.business.search.ui.specific

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.impressions.SearchSpecificImpressionsReader
import fr.quanevia.analytics.trackers.OpenHashtagTracker
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity
import fr.quanevia.business.network.ui.club.ClubActivity
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.extensions.views.hide
import fr.quanevia.extensions.views.show
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.Club
import fr.quanevia.models.ResultUser
import fr.quanevia.models.Tag
import fr.quanevia.views.EndlessRecyclerView

class SearchSpecificActivity : BaseActivity(),
    SearchSpecificAdapter.OnSpecificSearchListener,
    EndlessRecyclerScrollListener.EndsReachedListener,
    `SearchSpecificMvp$Presenter` {

    @BindView(R.id.results) lateinit var results: EndlessRecyclerView
    @BindView(R.id.loading) lateinit var loading: ProgressBar
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.search) lateinit var search: TextView
    @BindView(R.id.back) lateinit var back: ImageView

    /**
     * Released in onDestroy before the model is destroyed.
     */
    lateinit var unbinder: Unbinder

    lateinit var model: SearchSpecificModel
    lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    lateinit var type: String
    lateinit var input: String

    private var impressionsReader: SearchSpecificImpressionsReader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_specific)
        unbinder = ButterKnife.bind(this)

        // Must run before the adapter choice below, because type and input are lateinit and
        // reading them unset throws.
        parseExtras()

        // "brand" reuses the ResultUser adapter of "user", and any unknown type falls through to
        // clubs, so a type of "club" gets SearchSpecificAdapter<Club>.
        adapter = when (type) {
            "user" -> SearchSpecificAdapter<ResultUser>(this)
            "brand" -> SearchSpecificAdapter<ResultUser>(this)
            "tag" -> SearchSpecificAdapter<Tag>(this)
            else -> SearchSpecificAdapter<Club>(this)
        }
        results.layoutManager = LinearLayoutManager(this)
        results.adapter = adapter
        results.setEndsReachedListener(this)
        back.show(null, 200)

        // The model's callbacks cast adapter, so it has to be assigned before model.search runs.
        model = SearchSpecificModel(type, this)

        initUi()
        model.search(input)
        // Every result callback and onInternetConnexionError set this back to GONE.
        loading.visibility = View.VISIBLE
    }

    private fun parseExtras() {
        // The !! throws if an extra is missing; start() always puts both.
        type = intent.getStringExtra("fr.quanevia.EXTRA_TYPE")!!
        input = intent.getStringExtra("fr.quanevia.EXTRA_SEARCH")!!
    }

    private fun initUi() {

        when (type) {
            "user" -> {
                title.setText(R.string.search_title_users)
            }
            "brand" -> {
                title.setText(R.string.search_title_brands)
            }
            "tag" -> {
                title.setText(R.string.search_title_tags)
            }
            else -> {
                title.setText(R.string.search_title_clubs)
            }
        }

        search.text = getString(R.string.search_specific_input, input)

        // Only the brand list gets an impressions reader; for other types it stays null.
        if (type == "brand") {
            impressionsReader = SearchSpecificImpressionsReader(results, this, false)
            impressionsReader?.setUserVisibility(true)
        }
    }

    override fun onUserClicked(user: ResultUser) {
        // Throws if the result user has no id.
        ProfileActivity.startProfile(this@SearchSpecificActivity, user.id!!, user.isBrand, "search")
    }

    override fun onTagClicked(tag: Tag) {
        OpenHashtagTracker("search", tag.label)
        FeedTagActivity.start(this, tag.label)
    }

    override fun onClubClicked(club: Club) {
        ClubActivity.start(this, club, "search", null)
    }

    /**
     * Each bottom reach shows the spinner and asks the model for the next page, which arrives
     * through one of the onMore* callbacks.
     */
    override fun onBottomReached() {
        loading.visibility = View.VISIBLE
        model.more()
    }

    override fun onTopReached() {}

    /**
     * set replaces the whole list for a new search, while the onMore* variants call insert to
     * append a further page.
     */
    override fun onTags(list: ArrayList<Tag>) {
        loading.visibility = View.GONE
        (adapter as SearchSpecificAdapter<Tag>).set(list)
    }

    override fun onMoreTags(list: ArrayList<Tag>) {
        loading.visibility = View.GONE
        (adapter as SearchSpecificAdapter<Tag>).insert(list)
    }

    override fun onClubs(list: ArrayList<Club>) {
        loading.visibility = View.GONE
        (adapter as SearchSpecificAdapter<Club>).set(list)
    }

    override fun onMoreClubs(list: ArrayList<Club>) {
        loading.visibility = View.GONE
        (adapter as SearchSpecificAdapter<Club>).insert(list)
    }

    override fun onUsers(list: ArrayList<ResultUser>) {
        loading.visibility = View.GONE
        (adapter as SearchSpecificAdapter<ResultUser>).set(list)
    }

    override fun onMoreUsers(list: ArrayList<ResultUser>) {
        loading.visibility = View.GONE
        (adapter as SearchSpecificAdapter<ResultUser>).insert(list)
    }

    override fun onInternetConnexionError() {
        loading.visibility = View.GONE
    }

    /**
     * Unbinds the views first, then releases the model, and only then lets the base class finish.
     */
    override fun onDestroy() {
        unbinder.unbind()
        model.destroy()
        super.onDestroy()
    }

    @OnClick(R.id.back)
    fun back() {
        // Navigation waits for the hide animation to end, so the button animates out before the
        // screen closes.
        back.hide(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                onBackPressed()
            }
        })
    }

    companion object {
        /**
         * The extra keys here must match those read in parseExtras; type selects both the adapter
         * kind and the title.
         */
        fun start(activity: Activity, type: String, input: String) {
            val intent = Intent(activity, SearchSpecificActivity::class.java)
            intent.putExtra("fr.quanevia.EXTRA_SEARCH", input)
            intent.putExtra("fr.quanevia.EXTRA_TYPE", type)

            activity.startActivity(intent)
        }
    }
}
