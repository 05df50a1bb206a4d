/*
 * Lists prospects page by page so they can be selected and invited to the Event passed in the
 * fragment arguments. The unfiltered list comes from ProspectsRequest, and each search term gets a
 * new SearchProspectsRequest. The search field decides which of the two requests onBottomReached
 * pages, so getAll and onSearch reset both requests and set that field before loading. Taps toggle
 * isSelected on the Prospect objects themselves. The add button queues InviteProspectToEventJob
 * with the selected prospects, then closes the activity once the button has finished hiding.
 */
package fr.quanevia.business.events.ui.invite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.events.jobs.InviteProspectToEventJob
import fr.quanevia.business.network.ui.invite.InviteProspectsAdapter
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.Event
import fr.quanevia.models.Prospect
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.views.SearchViewHolder
import fr.quanevia.ws.backend.services.clubs.ProspectsRequest
import fr.quanevia.ws.backend.services.clubs.SearchProspectsRequest
import io.reactivex.functions.Consumer
import org.parceler.Parcels

class InviteEventFollowingsFragment : AbstractFragment<BaseActivity>(), EndlessRecyclerScrollListener.EndsReachedListener, SearchViewHolder.SearchViewListener, InviteProspectsAdapter.ProspectsListener {
    @BindView(R.id.prospects)
    lateinit var prospects: EndlessRecyclerView
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.add)
    lateinit var add: FloatingActionButton
    /**
     * This single request is reset and reused for every unfiltered load, and it is cancelled in
     * onStop.
     */
    private val request = ProspectsRequest()
    /**
     * Stays null until the first search, then is replaced for each new term.
     */
    private var searchRequest: SearchProspectsRequest? = null

    lateinit var adapter: InviteProspectsAdapter
    /**
     * A null value means the unfiltered list is showing, so paging uses request; a non-null value
     * routes paging to searchRequest.
     */
    private var search: String? = null
    lateinit var unbinder: Unbinder
    lateinit var event: Event


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_invite_event_followings, container, false)
        unbinder = ButterKnife.bind(this, v)
        // The arguments come from InviteEventActivity's pager adapter; the !! throws if the
        // fragment was created without them.
        event = Parcels.unwrap<Event>(arguments!!.getParcelable("event"))

        adapter = InviteProspectsAdapter(this@InviteEventFollowingsFragment, this)
        prospects.setLayoutManager(LinearLayoutManager(context))
        prospects.setAdapter(adapter)
        prospects.setEndsReachedListener(this@InviteEventFollowingsFragment)
        // The progress bar stays up until either callback in getAll hides it.
        loading.visibility = View.VISIBLE
        getAll()

        prospects.onFlingListener = object : RecyclerView.OnFlingListener() {
            // Hides the keyboard on a fling; returning false leaves the RecyclerView to run its
            // normal fling.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                GeneralUtils.hideSoftKeyboard(activity)
                return false
            }
        }
        return v
    }

    override fun onStop() {
        super.onStop()
        request.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }

    override fun onSearch(search: String) {
        this.search = search
        // Both requests are reset so that the new query starts from its first page and does not
        // reuse paging state.
        if (searchRequest != null) searchRequest!!.reset()
        request.reset()
        adapter.setLoading()
        searchRequest = SearchProspectsRequest(search)
        searchRequest!!.call(Consumer { page ->
            adapter.resetLoading()
            // A search result replaces the adapter contents with set, whereas paging appends with
            // insert.
            adapter.set(page.prospects)
        }, Consumer { adapter.resetLoading() })
    }

    /**
     * Clearing the search reloads the full list, and getAll also nulls search so later paging uses
     * request again.
     */
    override fun onEmptySearch() {
        getAll()
    }

    private fun getAll() {
        search = null
        if (searchRequest != null) searchRequest!!.reset()
        request.reset()
        adapter.setLoading()
        request.call(Consumer { page ->
            adapter.set(page.prospects)
            loading.visibility = View.GONE
            adapter.resetLoading()
        }, Consumer { error ->
            adapter.resetLoading()
            loading.visibility = View.GONE
        })
    }

    /**
     * The flag lives on the Prospect instance, which add later filters from adapter.data.
     */
    override fun onProspectClicked(prospect: Prospect) {
        prospect.isSelected = !prospect.isSelected
        adapter.update(prospect)
    }

    override fun onTopReached() {

    }

    /**
     * The request is chosen by search; if the chosen request is already running, no second call is
     * made for the same page.
     */
    override fun onBottomReached() {
        loading.visibility = View.VISIBLE
        if (search != null) {
            // This is non-null here because search is only set in onSearch, which also assigns
            // searchRequest.
            if (searchRequest!!.isRequesting) return
            searchRequest!!.call(Consumer { page ->
                loading.visibility = View.GONE
                adapter.insert(page.prospects)
            }, Consumer { loading.visibility = View.GONE })
        } else {
            if (request.isRequesting) return
            request.call(Consumer { page ->
                loading.visibility = View.GONE
                adapter.insert(page.prospects)
            }, Consumer { loading.visibility = View.GONE })
        }
    }

    @OnClick(R.id.add)
    fun add() {
        // The job runs in the background with only the prospects still flagged as selected;
        // event.uuid!! throws if the event has no uuid.
        JobMgr.getMgr().addJobInBackground(InviteProspectToEventJob(adapter.data.filter { it.isSelected }, event.uuid!!))
        ViewAnim.hide(add, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // The activity is finished only after the hide animation ends, so the button
                // disappears visibly before the screen closes.
                activity!!.finish()
            }
        })
    }
}
