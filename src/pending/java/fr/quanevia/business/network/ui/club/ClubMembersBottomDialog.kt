/*
 * Shows a club's members in a bottom sheet, with search, endless scrolling and add or ban actions.
 * The club travels as a serialized argument. onViewCreated reads it, builds the adapter and
 * ClubMembersModel, starts the first load, and wires the search bar and scroll listener. The model
 * reports back through onMembersLoaded, which replaces the list, and onMoreMembersLoaded, which
 * appends to it. The dialog registers on the event bus in onViewCreated and unregisters in
 * onDestroy, and a MembersAddedEvent triggers a full reload.
 */
package fr.quanevia.business.network.ui.club

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import clubevents.MembersAddedEvent
import clubjobs.AddMemberJob
import clubjobs.BanMemberJob
import clubmembers.ClubMembersAdapter
import clubmembers.ClubMembersModel
import clubmembers.ClubMembersView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DialogClubMembersBinding
import dialogs.showDialog
import eventbus.EventBus
import eventbus.Subscribe
import fr.quanevia.R
import fr.quanevia.jobs.JobManagerProvider
import fr.quanevia.listeners.EndlessScrollListener
import fr.quanevia.models.Club
import fr.quanevia.models.ClubMember
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import org.greenrobot.eventbus.ThreadMode

class ClubMembersBottomDialog : BottomSheetDialogFragment(), ClubMembersView, ClubMembersAdapter.Listener {
    lateinit var model: ClubMembersModel
    lateinit var adapter: ClubMembersAdapter
    lateinit var club: Club
    private var binding: DialogClubMembersBinding? = null
    /**
     * Throws IllegalStateException whenever binding is null, that is, before onCreateView has set
     * it.
     */
    private val requireBinding get() = checkNotNull(binding)

    companion object Launcher {
        // Stores the club in the arguments, shows the dialog at once with the class name as its
        // tag, and returns the shown instance.
        fun newInstance(
            fragmentManager: FragmentManager,
            club: Club
        ): ClubMembersBottomDialog {
            return ClubMembersBottomDialog().apply {
                arguments = Bundle().apply {
                    // The key "Club" must match the one read back in onViewCreated.
                    putSerializable("Club", club)
                }
            }.apply {
                showDialog(
                    this,
                    fragmentManager,
                    ClubMembersBottomDialog::class.java.name
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies when the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogClubMembersBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call at the end of onViewCreated, then lets the model release its
        // own resources.
        EventBus.getDefault().unregister(this)
        model.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the club from arguments, rather than a field, lets a recreated fragment recover
        // it.
        club = requireArguments().getSerializable("Club") as Club
        adapter = ClubMembersAdapter(this, club)

        requireBinding.clubMembersList.adapter = adapter
        requireBinding.clubMembersList.setEndsReachedListener(object : EndlessScrollListener.EndsReachedListener {
            override fun onEndReached() {
                requireBinding.clubMembersLoading.visibility = View.VISIBLE
                val searchMemberBar = requireBinding.clubMembersSearch.search
                // Pages through the search results while a query is typed
                if (searchMemberBar.query.isNullOrEmpty()) model.loadMoreMembers() else model.loadMoreSearchResults()
            }

            // Only downward paging is used, so reaching the top does nothing.
            override fun onTopReached() {}
        })
        // The model takes this dialog as its view, and its load callbacks below feed the adapter.
        model = ClubMembersModel(club, this)
        model.loadMembers()

        requireBinding.clubMembersLoading.visibility = View.VISIBLE

        val searchMemberBar = requireBinding.clubMembersSearch.search

        searchMemberBar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks submit as handled; results already follow each keystroke.
            override fun onQueryTextSubmit(query: String) = true

            override fun onQueryTextChange(newText: String): Boolean {
                requireBinding.clubMembersLoading.visibility = View.VISIBLE
                // An empty query reloads the full member list
                if (requireBinding.clubMembersSearch.search.query.isNullOrEmpty()) model.loadMembers() else model.search(
                    requireBinding.clubMembersSearch.search.query.toString()
                )
                return true
            }
        })
        // Registration comes last, after the model exists, because the addMembers handler calls
        // the model.
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN thread mode runs the reload on the UI thread, wherever the event was posted from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addMembers(event: MembersAddedEvent) {
        model.loadMembers()
    }

    override fun onMembersLoaded(members: ArrayList<ClubMember>?) {
        requireBinding.clubMembersLoading.visibility = View.GONE
        // The model is expected to pass a non-null list; a null throws here.
        adapter.submitList(members!!)
        requireBinding.clubMembersList.E1(0)
    }

    override fun onMoreMembersLoaded(members: ArrayList<ClubMember>?) {
        requireBinding.clubMembersLoading.visibility = View.GONE
        adapter.addItems(members!!)
    }

    override fun onMemberClicked(member: ClubMember) {
        // When the dialog is detached, activity is null and the click is ignored.
        activity?.let {
            ProfileActivity.start(
                it, member.userId!!, member.displayName
            )
        }
    }

    /**
     * Queues the add with the member's user id, the club id and the source label "members_screen".
     * The row is then marked "member" and redrawn at once, without waiting for the job.
     */
    override fun onAddMember(member: ClubMember) {
        JobManagerProvider.jobManager().addJob(
            AddMemberJob(
                member.userId!!,
                club.id!!,
                "members_screen"
            )
        )
        member.status = "member"
        adapter.updateMember(member)
    }

    /**
     * Queues the ban and marks the row "banned" straight away; the adapter shows the new status
     * before the job completes.
     */
    override fun onBanMember(member: ClubMember) {
        JobManagerProvider.jobManager().addJob(
            BanMemberJob(
                member.userId!!,
                club.id!!
            )
        )
        member.status = "banned"
        adapter.updateMember(member)
    }
}
