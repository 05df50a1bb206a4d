/*
 * Lists nearby prospects for an event and lets the user invite them. The event comes from the
 * fragment's "event" argument. InviteNearAdapter shows the results of a GetLocalMomsRequest and
 * calls back into this fragment to open profiles or send invites. A load starts in onStart only
 * while the adapter is empty and is cancelled in onStop. Reaching the bottom loads more rows,
 * which are added to the list rather than replacing it, and each invite is sent as a background
 * job.
 */
package fr.quanevia.business.events.ui.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.events.jobs.InviteUserToEventJob
import fr.quanevia.business.feed.ui.GetLocalMomsRequest
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Event
import fr.quanevia.models.items.Item
import fr.quanevia.utils.ToastUtils
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import org.parceler.Parcels

class InviteEventNearFragment : AbstractFragment<BaseActivity>(), EndlessRecyclerScrollListener.EndsReachedListener, InviteNearAdapter.ProspectsListener {

    @BindView(R.id.loading)
    lateinit var loading: ProgressBar

    @BindView(R.id.prospects)
    lateinit var prospects: EndlessRecyclerView

    lateinit var unbinder: Unbinder

    lateinit var adapter: InviteNearAdapter
    private val request = GetLocalMomsRequest()
    lateinit var event: Event

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_invite_event_near, container, false)

        unbinder = ButterKnife.bind(this, root)

        // Throws if the fragment was created without arguments; the event's uuid is later asserted
        // non-null for every invitation.
        event = Parcels.unwrap<Event>(arguments!!.getParcelable("event"))

        adapter = InviteNearAdapter(this)
        prospects.layoutManager = LinearLayoutManager(context)
        prospects.adapter = adapter
        prospects.setEndsReachedListener(this)
        loading.visibility = View.VISIBLE

        return root
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is shown yet, so coming back after onStop keeps the rows already
        // loaded.
        if (adapter.itemCount == 0)
            request()
    }

    override fun onStop() {
        super.onStop()
        request.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }

    override fun onTopReached() {}

    fun request(more: Boolean = false) {
        // Ignores calls while a load is in flight, so repeated bottom-reached events don't stack
        // requests; the spinner they show is hidden by the pending call's own callbacks.
        if (!request.isRequesting) {
            request.call({
                loading.visibility = View.GONE
                if (more)
                    adapter.insert(it.items)
                else
                    adapter.set(it.items)

            }, {
                onInternetConnexionError()
            })

        }
    }

    override fun onProspectClicked(item: Item) {
        ProfileActivity.startProfile(this.activity!!, item.id, item.isBrand)
    }

    override fun onInviteClicked(item: Item) {
        // The row's cta only has a click listener while bookmarked is false, so this toggle marks
        // the item invited before the background job runs.
        item.bookmarked = !item.bookmarked
        adapter.update(item)

        val jobMgr = JobMgr.getMgr()
        jobMgr.addJobInBackground(InviteUserToEventJob(item.id, event.uuid!!))
    }

    override fun onBottomReached() {
        loading.visibility = View.VISIBLE
        request(true)
    }

    fun onInternetConnexionError() {
        loading.visibility = View.GONE
        ToastUtils.longToast(context!!, R.string.no_connection_error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
