/*
 * Lets the user pick topics from a list loaded by TopicPickerViewModel, shows them as chips and
 * tells its host when the step is over through Callbacks. onAttach finds the host, onViewCreated
 * registers the back handler, then setupViews wires listeners and observeState collects three
 * view-model flows while the fragment is at least STARTED. The footer button is enabled when the
 * view model reports a full selection or when either argument flag is set. Views are reached
 * through a binding that exists only between onCreateView and onDestroyView.
 */
package fr.quanevia.topic.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.ChipScrollBinding2
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import extensions.collector
import fr.quanevia.design.atoms.buttons.ButtonSubject
import fr.quanevia.models.items.Topic
import fr.quanevia.utils.LoadingDialogHelper
import fr.quanevia.ws.backend.exceptions.ApiException2
import fr.quanevia.ws.backend.exceptions.BackendException
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.topics.TopicPickerViewModel
import app.topics.TopicPickerViewModel.TopicActionState
import app.topics.TopicPickerViewModel.TopicPickerUiState
import app.ui.widget.ErrorPopupWindow

class RecommendationTopicsFragment : Fragment() {

    /**
     * Implemented by the hosting activity or parent fragment; onFinished is called on success, on
     * an empty topic list and on a backend 500 error.
     */
    interface Callbacks {
        fun onFinished()
    }

    companion object {
        /**
         * Bundle keys for the two boolean flags set by the factory methods below; each flag
         * changes the header texts and keeps the footer enabled.
         */
        private const val PREGNANT_GAVE_BIRTH = "pregnantGaveBirth"
        private const val TRYING_BECAME_PREGNANT = "tryingBecamePregnant"

        fun newInstance(): RecommendationTopicsFragment {
            return RecommendationTopicsFragment()
        }

        fun newInstancePregnantGaveBirth(): RecommendationTopicsFragment {
            val fragment = RecommendationTopicsFragment()
            fragment.arguments = Bundle().apply { putBoolean(PREGNANT_GAVE_BIRTH, true) }
            return fragment
        }

        fun newInstanceTryingBecamePregnant(): RecommendationTopicsFragment {
            val fragment = RecommendationTopicsFragment()
            fragment.arguments = Bundle().apply { putBoolean(TRYING_BECAME_PREGNANT, true) }
            return fragment
        }
    }

    private var binding: ChipScrollBinding2? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!
    private val viewModel: TopicPickerViewModel by viewModel()
    private var callbacks: Callbacks? = null

    // The first back press asks for confirmation, the next one leaves the screen.
    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        /**
         * Stays true while the dialog is open; the dialog's single choice resets it, so choosing
         * it makes the next press ask again.
         */
        private var dialogShown = false
        override fun handleOnBackPressed() {
            if (dialogShown || context == null) {
                // Disabling first makes the forwarded onBackPressed skip this callback and reach
                // the next handler instead of reopening the dialog.
                isEnabled = false
                activity?.onBackPressed()

            } else {
                dialogShown = true
                ChoiceDialog(context!!).showWithTitleResNoDesc(
                    R.string.really_exit_profile_setup_dialog_title,
                    listOf(
                        ChoiceDialog.Choice(
                            R.string.really_exit_profile_setup_dialog_btn,
                            ChoiceDesign.PRIMARY
                        ) { dialogShown = false }),
                    true
                )
            }
        }
    }

    private fun showTopics(topics: List<Topic>) {
        // Loaded states can arrive more than once, so chips are built only on the first one to
        // avoid duplicates.
        if (requireBinding.chipGroup.childCount > 0) return

        topics.forEach { topic ->
            requireBinding.chipGroup.addView(
                ButtonSubject(requireBinding.root.context).apply {
                    setLabel(topic.getFormattedName())
                    // Each chip toggles its own topic in the view model; the selection flow then
                    // refreshes the footer.
                    onSelected = {
                        viewModel.toggleTopic(topic)
                        true
                    }
                }
            )
        }
    }

    private fun updateFooterState() {
        // For example, with the pregnantGaveBirth flag set the button stays enabled even when
        // nothing is selected.
        requireBinding.footerButton.isEnabled =
            viewModel.isSelectionFull()
                    || this.arguments?.getBoolean(PREGNANT_GAVE_BIRTH) == true
                    || this.arguments?.getBoolean(TRYING_BECAME_PREGNANT) == true
    }

    fun setupViews() {
        updateFooterState()

        if (this.arguments?.getBoolean(PREGNANT_GAVE_BIRTH) == true) {
            requireBinding.title.setTitle(getString(R.string.select_topic_title_alternative))
            requireBinding.title.setDescription(getString(R.string.select_topic_alternative))
        } else if (this.arguments?.getBoolean(TRYING_BECAME_PREGNANT) == true) {
            requireBinding.title.setTitle(getString(R.string.select_topic_title_trying_became_pregnant))
            requireBinding.title.setDescription(getString(R.string.select_topic_trying_became_pregnant))
        }

        requireBinding.footerButton.setOnClickListener {
            viewModel.observeSelectedTopics()
        }

        requireBinding.includedContent.button.setOnClickListener {
            viewModel.observeActions()
        }

        // The sticky header's title follows the scroll. With getHeaderSizeWithoutDescription 300,
        // getHeaderSizeWithoutDescriptionAndTitle 200 and scrollY 250, offset is 50 and the header
        // shows. At scrollY 400, 300 - 400 is clamped to 0. At scrollY 150 the header hides.
        requireBinding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val headerSizeWithoutDescriptionAndTitle =
                requireBinding.title.getHeaderSizeWithoutDescriptionAndTitle()
            var offset = (requireBinding.title.getHeaderSizeWithoutDescription() - scrollY)
                .let {
                    if (it < 0) 0
                    else if (it >= headerSizeWithoutDescriptionAndTitle) headerSizeWithoutDescriptionAndTitle
                    else it
                }

            if (scrollY > headerSizeWithoutDescriptionAndTitle) {
                requireBinding.stickyHeader.setTitleTranslationY(offset.toFloat())
                requireBinding.stickyHeader.visibility = View.VISIBLE
            } else {
                requireBinding.stickyHeader.visibility = View.INVISIBLE
            }
        }
    }

    fun observeState() {
        viewModel.uiState.collector(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                is TopicPickerUiState.ErrorState -> {
                    // A backend error with code 500 ends the step instead of showing an error.
                    if ((state.throwable as? BackendException)?.code?.equals(500) == true) {
                        callbacks?.onFinished()
                        return@collector
                    }
                    // ApiException2 and any other throwable get different messages. The included
                    // panel with its retry button replaces the progress bar and the chips.
                    val errorText =
                        if (state.throwable is ApiException2) R.string.select_topics_error_1
                        else R.string.select_topics_error_2

                    requireBinding.includedContent.text.setText(errorText)
                    requireBinding.includedContent.root.visibility = View.VISIBLE
                    requireBinding.progressBar.visibility = View.GONE
                    requireBinding.chipGroup.visibility = View.GONE
                }
                TopicPickerUiState.LoadingState -> {
                    requireBinding.includedContent.root.visibility = View.GONE
                    requireBinding.progressBar.visibility = View.VISIBLE
                    requireBinding.chipGroup.visibility = View.GONE
                }
                is TopicPickerUiState.LoadedState -> {
                    // With no topics to choose from, the step is skipped.
                    if (state.topics.isEmpty()) {
                        callbacks?.onFinished()
                        return@collector
                    }

                    requireBinding.includedContent.root.visibility = View.GONE
                    requireBinding.progressBar.visibility = View.GONE
                    requireBinding.chipGroup.visibility = View.VISIBLE
                    showTopics(state.topics)
                    // Called again here because the selection may already be full when chips first
                    // appear.
                    updateFooterState()
                }
            }
        }

        // Each selection change recomputes whether the footer is enabled.
        viewModel.selectedTopics.collector(this, Lifecycle.State.STARTED) {
            updateFooterState()
        }

        viewModel.uiActionState.collector(this, Lifecycle.State.STARTED) { action ->
            when (action) {
                is TopicActionState.ActionError -> {
                    activity?.let { LoadingDialogHelper.dismissDialog(it) }
                    // Recomputing the footer state enables the button again after ActionLoading
                    // disabled it.
                    updateFooterState()

                    ErrorPopupWindow(
                        requireBinding.root, if (action.throwable is ApiException2) {
                            R.string.select_topics_error_1
                        } else {
                            R.string.select_topics_error_2
                        }, true
                    )
                }
                TopicActionState.ActionDone -> {
                    activity?.let { LoadingDialogHelper.dismissDialog(it) }
                    callbacks?.onFinished()
                }
                TopicActionState.ActionLoading -> {
                    activity?.let { LoadingDialogHelper.showLoadingDialog(it) }
                    // Disabled while the request runs so the footer cannot be pressed again.
                    requireBinding.footerButton.isEnabled = false
                }
                // Idle skips the reset below.
                TopicActionState.ActionIdle -> return@collector
            }

            // Clears the handled action in the view model so it is not handled a second time.
            viewModel.resetActionState()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins over the parent fragment. If neither implements Callbacks, it stays
        // null and every onFinished call is skipped.
        when {
            activity is Callbacks -> callbacks = activity as Callbacks
            parentFragment is Callbacks -> callbacks = parentFragment as Callbacks
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ChipScrollBinding2.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Dropped so the fragment does not hold views after they are destroyed; requireBinding
        // throws from here on.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        callbacks = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the handler is removed together with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressedCallback())

        // Listeners and the first footer state are set before collection starts delivering states.
        setupViews()
        observeState()
    }
}
