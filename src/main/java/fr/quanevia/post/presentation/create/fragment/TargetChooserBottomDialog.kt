/*
 * Shows a bottom sheet that lists post targets and clubs, then reports the user's choice to
 * whichever host implements TargetChooserListener. The arguments that show writes are read back
 * under the same keys to build the view model through Koin. A club tap goes straight to the
 * listener. A post-type tap goes through the view model's selectionFlow. Either path dismisses the
 * sheet once the choice has been reported.
 */
package fr.quanevia.post.presentation.create.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding2.EndlessListBinding2
import extensions.collectWithLifecycle
import resources.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import createpost.topicsearch.ClubTargetViewModel
import createpost.topicsearch.ClubTargetViewModel.SelectionState
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import post.adapters.TargetViewAdapter
import targetchooser.TargetChooserListener

class TargetChooserBottomDialog : BottomSheetDialogFragment() {
    companion object {

        /**
         * The keys target, message and club must match the ones the viewModel delegate reads.
         * Bundle returns null for a missing key, so a renamed key silently reaches the view model
         * as null.
         */
        fun show(target: PostType?, club: SimpleClub?, message: String?, fragmentManager: FragmentManager) {
            val dialog = TargetChooserBottomDialog()
            val args = Bundle()
            args.putSerializable("target", target)
            args.putSerializable("message", message)
            args.putParcelable("club", club)

            dialog.arguments = args
            dialog.show(fragmentManager, TargetChooserBottomDialog::class.java.name)
        }
    }

    private var _binding: EndlessListBinding2? = null
    /**
     * This is valid only between onCreateView and onDestroy. Reading it outside that window throws
     * on the null assertion.
     */
    private val binding: EndlessListBinding2 get() = _binding!!

    private var listener: TargetChooserListener? = null

    /**
     * The arguments are read when the delegate is first accessed and are passed in the order
     * target, message, club.
     */
    private val viewModel: ClubTargetViewModel by viewModel {
        parametersOf(
            arguments?.getSerializable("target"),
            arguments?.getSerializable("message"),
            arguments?.getParcelable<SimpleClub>("club"),
        )
    }

    private val adapter = TargetViewAdapter(object: TargetViewAdapter.Interactor {
        override fun onClubSelected(club: SimpleClub) {
            // A club pick skips the view model and dismisses at once.
            listener?.onClubPicked(club)
            dismiss()
        }

        override fun onPostSelected(postType: PostType) {
            // The listener is told about a post type only when selectionFlow later emits Selected
            // in observeState.
            viewModel.selectTarget(postType)
        }

        override fun onAddTarget() {
            // This calls loadClubs with no flag, unlike the pagination callback, which passes
            // true.
            viewModel.loadClubs()
        }

    })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is either the host activity or, when nested, the parent fragment
        val activity = activity
        // The activity takes precedence over the parent fragment. If neither implements the
        // interface, listener stays null and every callback is skipped.
        if (activity is TargetChooserListener) {
            listener = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is TargetChooserListener) {
                listener = parentFragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EndlessListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The binding is cleared in onDestroy, so it stays set across the whole fragment lifetime,
        // not only the view lifetime.
        _binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including the dismiss() calls after a pick. The host
        // therefore receives onClubPicked or onTargetPicked first and then onDismiss.
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before any state is collected, so the first emission already has
        // a list to fill.
        setupList()
        observeState()
    }

    private fun setupList() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.endsReachedListener = object : PaginationScrollListener.LoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadClubs(true)
            }

            override fun onScrolledToTop() {
                // do nothing
            }

        }
    }

    private fun observeState() {
        viewModel.uiState.collectWithLifecycle(this@TargetChooserBottomDialog) { state->
            adapter.submitItems(state.items)
        }

        viewModel.selectionFlow.collectWithLifecycle(this@TargetChooserBottomDialog) { selection->
            if (selection is SelectionState.Selected) {
                listener?.onTargetPicked(selection.target)
                dismiss()
            }
        }

    }
}
