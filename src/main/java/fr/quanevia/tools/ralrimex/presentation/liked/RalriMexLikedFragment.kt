/*
 * Hosts a list of liked baby names, a text field for adding a custom name, and a footer button
 * that opens the poll screen. Views are inflated and wired in onCreateView, and then three flows
 * drive them. The liked view model's state fills the list, button and empty layout, and its
 * effects scroll the list. The activity-shared main view model's UpdateLiked events are passed
 * back to removeLiked, which closes the loop started when the long-press dialog calls toggleLiked.
 */
package fr.quanevia.tools.ralrimex.presentation.liked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ThinFieldListBinding
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import extensions.collector
import fr.quanevia.analytics.trackers.AddBabyNameTracker
import fr.quanevia.tools.ralrimex.presentation.detail.BabyNameDetailFragment
import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainViewModel
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import fr.quanevia.tools.ralrimex.presentation.survey.RalriMexSurveyFragment
import fr.quanevia.utils.AppInfo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ResourceIds
import app.resources.ViewIds

class RalriMexLikedFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroy, and getBinding throws if it is read outside
     * that span.
     */
    private var binding: ThinFieldListBinding? = null

    private fun getBinding() = binding!!

    private fun getBabyNameTextField() = getBinding().inputField

    private fun getCtaButton() = getBinding().footerButton

    private fun getEmptyStateLayout() = getBinding().inputLayout

    private fun getNameRecyclerView() = getBinding().listRecycler

    private val likedViewModel by viewModel<RalriMexLikedViewModel>()

    // Shared with the host activity
    private val mainViewModel by activityViewModel<RalriMexMainViewModel>()

    private val adapter = RalriMexLikedAdapter(object : RalriMexLikedAdapter.RalriMexLikedListener {
        override fun onNameClicked(babyNameUIModel: BabyNameUIModel) {
            // Taps on custom names are ignored and open nothing.
            if (babyNameUIModel.isCustom) return

            showBabyNameDetail(babyNameUIModel)
        }

        override fun onNameLongClicked(babyNameUIModel: BabyNameUIModel) {
            ChoiceDialog(requireContext()).showWithTitleResNoDesc(
                ResourceIds.ID_BABY_NAMES_ADD_TO_FAV_OR_CANCEL,
                listOf(
                    ChoiceDialog.Choice(
                        ResourceIds.ID_BABY_NAMES_DELETE_FROM_FAV,
                        ChoiceDesign.PRIMARY
                    ) {
                        // Only the delete choice carries an action, and this list changes later,
                        // when the main view model emits UpdateLiked.
                        mainViewModel.toggleLiked(babyNameUIModel)
                    },
                    ChoiceDialog.Choice(
                        ResourceIds.ID_CANCEL,
                        ChoiceDesign.TEXT
                    )
                )
            )
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ThinFieldListBinding.inflate(inflater, container, false)
        setUpViews()
        observeState()
        return getBinding().root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun setUpViews() {
        getNameRecyclerView().adapter = adapter
        getNameRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging the list while the name field has focus hides the keyboard and drops
                // that focus.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && getBabyNameTextField().hasFocus()) {
                    AppInfo.hideKeyboardForActivity(activity)
                    getBabyNameTextField().clearFocus()
                }
            }
        })

        getCtaButton().apply {
            setText(ResourceIds.ID_BABY_NAMES_CREATE_MY_POLL)
            // Starts disabled, and observeState enables it only when the state's showCreatePoll is
            // true.
            isEnabled = false
            setOnClickListener {
                showSurvey()
            }
        }

        getBabyNameTextField().setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                // Only GO, NEXT and DONE submit. The tracker is created first, then the text is
                // handed to createBabyName and the field is emptied.
                AddBabyNameTracker()
                likedViewModel.createBabyName(getBabyNameTextField().text)
                getBabyNameTextField().text = ""
            }
            // Returns true for every action id, so other IME actions are consumed too and do
            // nothing.
            return@setOnEditorActionListener true
        }
    }

    private fun observeState() {
        // Each state replaces the rows through submitList, which diffs against what is shown.
        likedViewModel.state.collector(this, Lifecycle.State.STARTED) {
            adapter.submitList(it.list)
            getCtaButton().isEnabled = it.showCreatePoll
            getEmptyStateLayout().visibility = if (it.showEmptyStateLayout) {
                View.VISIBLE
            } else View.GONE
        }

        likedViewModel.effects.collector(this, Lifecycle.State.STARTED) { effect ->
            if (effect != RalriMexLikedViewModel.LikedEffect.NoEffect) {
                (effect as? RalriMexLikedViewModel.LikedEffect.ScrollToPosition)?.run {
                    // Relies on the list's layout manager being a LinearLayoutManager, since none
                    // or another type makes this cast throw.
                    val layoutManager = getNameRecyclerView().layoutManager as LinearLayoutManager
                    // The index gap between the last and first fully visible rows, so rows 2 to 7
                    // give 5, and when no row is fully visible both calls return NO_POSITION (-1)
                    // and give 0. It is then passed as a pixel offset from the top.
                    val offsetFromTop = layoutManager.findLastCompletelyVisibleItemPosition() -
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    layoutManager.scrollToPositionWithOffset(this.position, offsetFromTop)
                }
            }
            // Runs after every emission, NoEffect included.
            likedViewModel.clearEffect()
        }

        mainViewModel.events.collector(this, Lifecycle.State.STARTED) {
            if (it != RalriMexMainViewModel.MainAction.Idle) {
                (it as? RalriMexMainViewModel.MainAction.UpdateLiked)?.run {
                    // Only UpdateLiked is handled, and its babyNameId and liked go straight to
                    // removeLiked.
                    likedViewModel.removeLiked(babyNameId, liked)
                }
            }
        }
    }

    private fun showSurvey() {
        // Replaces the activity's whole container and adds the transaction to the back stack, so
        // Back returns to this list.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(
                ViewIds.ID_FRAGMENT_CONTAINER,
                RalriMexSurveyFragment.newInstance("liked")
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showBabyNameDetail(babyNameUIModel: BabyNameUIModel) {
        // Uses childFragmentManager and passes the name's id, the name, and the same "liked"
        // string that showSurvey uses.
        BabyNameDetailFragment.createFragment(
            childFragmentManager,
            babyNameUIModel.id,
            babyNameUIModel.name,
            "liked",
        )
    }

    companion object {
        fun newInstance() = RalriMexLikedFragment()
    }
}
