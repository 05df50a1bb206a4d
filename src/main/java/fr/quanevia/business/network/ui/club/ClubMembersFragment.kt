/*
 * Shows a club's member list, paged as the user scrolls and filtered by a search box. onCreateView
 * reads the club from the arguments, wires the adapter, and creates a ClubMembersModel that calls
 * back through the Presenter methods. onMembers replaces the list and onMoreMembers appends to it.
 * The search text decides whether paging continues the plain listing or the search. Block and
 * unblock queue background jobs and redraw the row right away. A ProspectsInvitedEvent reloads the
 * first page.
 */
package fr.quanevia.business.network.ui.club

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.network.jobs.ProspectsInvitedEvent
import fr.quanevia.business.network.ui.members.ClubMembersAdapter
import fr.quanevia.business.network.ui.members.ClubMembersModel
import fr.quanevia.business.network.ui.members.ClubMembersMvp.Presenter
import fr.quanevia.business.profile.jobs.demands.BlockMomFromClubJob
import fr.quanevia.business.profile.jobs.demands.UnblockMomFromClubJob
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.Club
import fr.quanevia.models.ClubMember
import fr.quanevia.views.EndlessRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class ClubMembersFragment : AbstractFragment<BaseActivity>(), EndlessRecyclerScrollListener.EndsReachedListener, Presenter,
        ClubMembersAdapter.OnClubMemberListener {

    /**
     * ButterKnife fills these views in onCreateView, so they cannot be used before that call.
     */
    @BindView(R.id.club_brivodex_loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.club_brivodex_list)
    lateinit var members: EndlessRecyclerView
    @BindView(R.id.club_brivodex_search)
    lateinit var search: EditText

    lateinit var unbinder : Unbinder
    lateinit var club: Club
    lateinit var adapter: ClubMembersAdapter
    lateinit var model: ClubMembersModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_club_brivodex, container, false) as View
        unbinder = ButterKnife.bind(this, view)

        // The fragment must be created with arguments holding a parceled Club under "club", or the
        // !! here throws.
        club = Parcels.unwrap<Club>(arguments!!.getParcelable("club"))
        adapter = ClubMembersAdapter(this, club)

        members.layoutManager = LinearLayoutManager(getContext())
        members.adapter = adapter
        members.setEndsReachedListener(this)

        // The model is created after the adapter, because its results go straight into the adapter
        // through onMembers and onMoreMembers.
        model = ClubMembersModel(club, this)
        // The spinner is shown before every request and hidden only in onMembers or onMoreMembers.
        loading.visibility = View.VISIBLE
        model.first()

        // Every edit restarts the query from its first page. Clearing the box goes back to the
        // unfiltered listing rather than searching for an empty string.
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loading.visibility = View.VISIBLE
                if (search.text == null || search.text.isEmpty()) {
                    model.first()
                } else {
                    model.searchFirst(search.text.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The check stops a second registration if the view is created again while this instance
        // is still registered, since EventBus throws when an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
        EventBus.getDefault().unregister(this)
        model.destroy()
    }

    /**
     * This always reloads the unfiltered first page, even if search text is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addMembers(@Suppress("UNUSED_PARAMETER") event: ProspectsInvitedEvent) {
        model.first()
    }

    /**
     * A first page or new search replaces the list, so the view scrolls back to the top.
     */
    override fun onMembers(clubMembers: ArrayList<ClubMember>) {
        loading.visibility = View.GONE
        adapter.set(clubMembers!!)
        members.smoothScrollToPosition(0)
    }

    override fun onMoreMembers(clubMembers: ArrayList<ClubMember>) {
        loading.visibility = View.GONE
        adapter.insert(clubMembers!!)
    }

    /**
     * Only the bottom edge loads more. Reaching the top does nothing.
     */
    override fun onTopReached() {}

    override fun onMemberClicked(member: ClubMember) {
        ProfileActivity.startProfile((activity as BaseActivity), member.uuid!!, member.isBrandEnabled())
    }

    /**
     * The member's level is set and the row redrawn at once. The row does not wait for the
     * background job to finish.
     */
    override fun onBlockMemberClicked(member: ClubMember) {
        JobMgr.getMgr().addJobInBackground(BlockMomFromClubJob(member.uuid!!, club.uuid!!))
        member.level = "banned"
        adapter.update(member)
    }

    override fun onUnblockMemberClicked(member: ClubMember) {
        JobMgr.getMgr().addJobInBackground(UnblockMomFromClubJob(member.uuid!!, club.uuid!!, "members_screen"))
        member.level = "member"
        adapter.update(member)
    }

    /**
     * Paging follows the current search text. An empty box pages the plain listing, and any text
     * pages the search results.
     */
    override fun onBottomReached() {
        loading.visibility = View.VISIBLE
        if (search.text == null || search.text.isEmpty()) {
            model.more()
        } else {
            model.searchMore()
        }
    }
}
