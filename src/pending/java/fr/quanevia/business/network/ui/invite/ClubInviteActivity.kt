/*
 * Lets the user pick prospects to invite to a club and queues the invitation in the background. On
 * create it reads the club from the launching intent, wires the adapter to an endless list, and
 * starts an unfiltered load. Search queries switch to a new search service for each query, and
 * end-of-list requests page from whichever source is active, chosen by whether searchQuery is
 * null. Starting either kind of load first cancels both pending requests, so old results are not
 * mixed into the list. The add button collects the selected prospects, hands them to a job with
 * the club id, and finishes once the button has animated out.
 */
package fr.quanevia.business.network.ui.invite

import adapters.ProspectsAdapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import animations.animateOut

import com.google.android.material.floatingactionbutton.FloatingActionButton

import databinding.ActivityClubInviteBinding

import fr.quanevia.R
import fr.quanevia.jobs.JobManagerProvider
import fr.quanevia.listeners.FeedListeners
import fr.quanevia.models.Club
import fr.quanevia.models.Prospect
import fr.quanevia.models.Prospects
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.views.SearchBarView
import fr.quanevia.ws.backend.services.clubs.ClubProspectsSearchService
import fr.quanevia.ws.backend.services.clubs.ClubProspectsService

import jobs.InviteProspectsJob

import keyboard.KeyboardUtils

import statusbar.StatusBarUtils

import t20.f_2

class ClubInviteActivity : AppCompatActivity(),
    ProspectsAdapter.EmptyStateListener,
    FeedListeners.FeedInteractions,
    SearchBarView.SearchListener {

    private lateinit var binding: ActivityClubInviteBinding

    companion object Navigator {
        /**
         * Starts the screen for a result with a fixed request code, so the caller receives the
         * outcome in its onActivityResult.
         */
        fun launch(
            activity: Activity,
            club: Club
        ) {
            val intent = Intent(activity, ClubInviteActivity::class.java)
            intent.putExtra("fr.quanevia.EXTRA_CLUB", f_2.c(club))
            activity.startActivityForResult(intent, 4040)
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
        }
    }

    /**
     * Set in readClubExtra before anything reads it; submitSelectedProspects also needs its id to
     * be non-null.
     */
    private lateinit var club: Club

    private lateinit var adapter: ProspectsAdapter

    /**
     * A non-null searchQuery means search mode, and searchRequest then holds the service for that
     * query.
     */
    private var searchRequest: ClubProspectsSearchService? = null
    private var searchQuery: String? = null
    private val prospectsService = ClubProspectsService()

    // region View


    private val addButton: FloatingActionButton get() = binding.clubInviteAdd
    private val prospectsList: EndlessRecyclerView get() = binding.clubInviteProspects

    private val toolbar: Toolbar get() = binding.toolbar
    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.let { StatusBarUtils.setStatusBarColor(it, R.color.color_core_background_simple, !StatusBarUtils.isDarkMode(this)) }

        // Order matters here: the adapter must exist before setupList attaches it and before
        // restartLoading calls showLoading on it.
        readClubExtra()
        setupAdapter()
        setupList()
        setupToolbar()
        restartLoading()
        // Returning false lets the list still fling normally; the listener only hides the keyboard
        // when the user scrolls fast.
        prospectsList.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(
                velocityX: Int,
                velocityY: Int
            ) = false.also {
                KeyboardUtils.hideKeyboard(this@ClubInviteActivity)
            }
        }

        addButton.setOnClickListener(this::onAddClicked)
    }

    // endregion

    // region UI

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener(this::onBackClicked)
    }

    private fun setupAdapter() {
        adapter = ProspectsAdapter(this, this)
    }

    private fun setupList() {
        val layoutManager = LinearLayoutManager(this)
        prospectsList.adapter = adapter
        prospectsList.layoutManager = layoutManager
        prospectsList.setEndsReachedListener(this)
    }

    private fun onAddClicked(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        submitSelectedProspects()
    }

    private fun onBackClicked(
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        onBackPressed()
    }

    // endregion

    // region Data

    private fun readClubExtra() {
        club = f_2.a(intent.getParcelableExtra("fr.quanevia.EXTRA_CLUB"))
    }

    private fun restartLoading() {
        // Clearing the query returns onLoadMore to paging the unfiltered service.
        searchQuery = null
        searchRequest?.cancel()
        prospectsService.cancel()
        // The loading state is shown first and then replaced by the first page, or by an empty
        // list if that page fails.
        adapter.showLoading()

        prospectsService.load(
            { replaceProspects(it) }, { handleReplaceError(it) }
        )
    }

    /**
     * Each source is skipped while it is still loading, so repeated end-of-list events don't send
     * duplicate page requests. Paging errors are ignored, which leaves the rows already loaded in
     * place.
     */
    override fun onLoadMore() {
        if (null != searchQuery) {
            val request = searchRequest!!
            if (request.isLoading) return
            searchRequest!!.load({ appendSearchProspects(it) }, { this.ignoreSearchError(it) })
        } else {
            val service = prospectsService
            if (service.isLoading) return
            prospectsService.load({ appendProspects(it) }, { this.ignoreError(it) })
        }
    }

    override fun onEmptyState() {

    }

    override fun onRefresh() {
        restartLoading()
    }

    /**
     * A failed first page clears the loading state and leaves the list empty.
     */
    private fun handleReplaceError(
        @Suppress("UNUSED_PARAMETER") ex: Throwable?
    ) {
        adapter.clear()
    }

    private fun appendProspects(prospects: Prospects) {
        adapter.addProspects(prospects.prospects, true)
    }

    private fun replaceProspects(prospects: Prospects) {
        adapter.clear()
        adapter.addProspects(prospects.prospects, false)
    }

    private fun ignoreError(
        @Suppress("UNUSED_PARAMETER") ex: Throwable?
    ) {
        // Loading errors are ignored
    }

    private fun handleSearchError(
        @Suppress("UNUSED_PARAMETER") ex: Throwable?
    ) {
        adapter.clear()
    }

    private fun appendSearchProspects(prospects: Prospects) {
        adapter.addProspects(prospects.prospects, true)
    }

    private fun replaceSearchProspects(prospects: Prospects) {
        adapter.clear()
        adapter.addProspects(prospects.prospects, false)
    }

    private fun ignoreSearchError(
        @Suppress("UNUSED_PARAMETER") ex: Throwable?
    ) {
    }

    /**
     * Each query gets a new search service whose first page replaces the list. Later pages are
     * added through onLoadMore while searchQuery is set.
     */
    override fun onSearchChanged(query: String) {
        searchQuery = query
        searchRequest?.cancel()
        prospectsService.cancel()
        adapter.showLoading()

        searchRequest = ClubProspectsSearchService(query)
        searchRequest!!.load(
            { replaceSearchProspects(it) }, { handleSearchError(it) }
        )
    }

    override fun onProspectToggled(
        prospect: Prospect
    ) {
        // Selection is stored on the Prospect object itself, which submitSelectedProspects reads
        // later; the adapter is only asked to redraw the row.
        prospect.isSelected = !prospect.isSelected
        adapter.updateProspect(prospect)
    }

    // endregion

    fun submitSelectedProspects() {
        // Only prospect rows count, so loading or other item types are skipped, and only the ones
        // toggled on are kept.
        val prospectsToSubmit = adapter
            .currentList
            .filterIsInstance<ProspectsAdapter.Item.ProspectItem>()
            .filter { it.prospect.isSelected }
            .mapNotNull { it.prospect }

        // The invitation is queued as a job carrying the selected prospects and the club id, so it
        // does not depend on this screen staying open.
        JobManagerProvider
            .getJobManager()
            .e(InviteProspectsJob(prospectsToSubmit, club.id!!))

        // The activity finishes only when the exit animation ends, so the button is seen leaving
        // the screen.
        addButton.animateOut(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finish()
                }
            }
        )
    }
}
