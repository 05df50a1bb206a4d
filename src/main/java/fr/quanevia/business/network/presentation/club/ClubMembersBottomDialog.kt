/*
 * A bottom sheet that lists a club's members with search and paging, backed by a view model built
 * from the club passed in the arguments. The companion show stores the club under a key that the
 * view model factory later reads back, so the dialog must be opened through it or be given the
 * same argument. After the view is created, the adapter is filled with the state's current members
 * before the state is collected. Each new state then toggles the loading bar, shows an error
 * toast, or replaces the adapter's members. Adapter callbacks forward selection and menu actions
 * to the view model or open a profile.
 */
package fr.quanevia.business.network.presentation.club

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FragmentClubMembersBinding
import extensions.collectWithLifecycle
import fr.quanevia.R
import fr.quanevia.listeners.EndlessRecyclerScrollListener.EndsReachedListener
import fr.quanevia.models.Club
import fr.quanevia.models.ClubMember
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import toast.ErrorToast
import club.brivodex.ClubMembersViewModel
import adapter.MembersAdapter

class ClubMembersBottomDialog : BottomSheetDialogFragment(), MembersAdapter.MemberActionListener {

    companion object {
        fun show(fragmentManager: FragmentManager, club: Club) {
            ClubMembersBottomDialog().apply {
                arguments = Bundle().apply { putSerializable("Club", club) }
            }.show(fragmentManager, ClubMembersBottomDialog::class.java.name)
        }
    }

    lateinit var adapter: MembersAdapter
    private var _binding: FragmentClubMembersBinding? = null
    private val binding get() = _binding!!

    /**
     * Koin resolves this lazily on first use; requireArguments throws if the dialog was created
     * without arguments.
     */
    private val viewModel : ClubMembersViewModel by viewModel {
        parametersOf(ClubMembersViewModel.Params(requireArguments().getSerializable("Club") as Club))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentClubMembersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
        observeViewModel()
    }

    private fun setupContent() {
        // This runs before observeViewModel because the state collector calls adapter, which is
        // lateinit until it is assigned here.
        adapter = MembersAdapter(this, viewModel.state.value.members)
        binding.members.adapter = adapter
        binding.members.setEndsReachedListener(object: EndsReachedListener {
            override fun onBottomReached() {
                // Reaching the bottom of the list requests members for the current query with the
                // flag set to true, while a text change passes false.
                viewModel.loadMembers(binding.search.search.query.toString(), true)
            }

            override fun onTopReached() {}
        })
        binding.search.search.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Submitting does nothing extra, since each text change already triggers a load.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.loadMembers(binding.search.search.query.toString(), false)
                return true
            }
        })
    }

    private fun observeViewModel() {
        viewModel.state.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            when {
                state.isLoading -> binding.loadingBar.visibility = View.VISIBLE
                state.error != null -> {
                    binding.loadingBar.visibility = View.GONE
                    activity?.let { ErrorToast(it, R.string.no_connection_error, true) }
                }
                else -> {
                    binding.loadingBar.visibility = View.GONE
                    state.members.let { adapter.setMembers(it) }
                }
            }
        }
    }

    override fun onMemberSelected(member: ClubMember) {
        viewModel.selectMember(member)
    }

    override fun onParticipantClicked(participant: ClubMember) {
        // Throws if the member has no uuid.
        activity?.let { ProfileActivity.openProfile(it, participant.uuid!!, participant.isBrandEnabled()) }
    }

    override fun onMemberMenuClicked(member: ClubMember) {
        viewModel.openMemberMenu(member)
    }
}
