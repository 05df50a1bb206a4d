/*
 * Shows suggested topics as selectable buttons, driven by two flows on the view model. The UI
 * state flow decides whether the spinner, an error header or the button group is visible, and a
 * loaded state draws buttons marked against the user's topics. Each user update redraws the
 * buttons from the last loaded state, so selections follow the user without reloading. Tapping a
 * button adds a topic, or removes it after a check, through the view model.
 */
package fr.quanevia.topic.presentation.fragment

import app.binding2.ChipListScreenBinding
import extensions.collector
import app.extensions.getPluralString
import app.resources.ResourceIds
import app.resources.SecondaryResourceIds
import app.topics.RecommendedTopicsViewModel
import app.topics.RecommendedTopicsViewModel.RecommendedUiState
import app.ui.widget.ErrorPopupWindow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import fr.quanevia.design.atoms.buttons.ButtonSubject
import fr.quanevia.models.items.Topic
import fr.quanevia.ws.backend.exceptions.ApiException
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuggestedTopicsFragment : Fragment() {
    private var _binding: ChipListScreenBinding? = null
    /**
     * Throws if read before onCreateView sets the binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!
    private val viewModel: RecommendedTopicsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChipListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeState()
    }

    fun setupListeners() {
        binding.header.button.setOnClickListener { viewModel.refresh() }
    }

    fun observeState() {
        val topicUpdates = viewModel.topicUpdates
        // A user update is ignored unless the current UI state is loaded; in that case the next
        // loaded state draws with its own user topics.
        topicUpdates.collector(this, Lifecycle.State.STARTED) { userUpdate ->
            val state = viewModel.uiState.value
            if (state is RecommendedUiState.LoadedState) {
                val userTopics = userUpdate.user?.topics.orEmpty()
                renderTopics(state.topics, userTopics)
            }
        }
        viewModel.uiState.collector(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                RecommendedUiState.LoadingState -> {
                    // The spinner appears only when no buttons exist yet, so a refresh over an
                    // already drawn list keeps the old buttons on screen.
                    if (binding.chipGroup.childCount == 0) {
                        binding.content.visibility = View.GONE
                        binding.progressBar.visibility = View.VISIBLE
                        binding.chipGroup.visibility = View.GONE
                    }
                }

                is RecommendedUiState.ErrorState -> {
                    // An ApiException picks one header text; any other throwable falls back to the
                    // unknown-error title.
                    val errorRes = if (state.throwable is ApiException) {
                        ResourceIds.resModelLotsOfSpaceAndSearch24
                    } else {
                        ResourceIds.resErrorUnknownTitle
                    }
                    binding.header.text.setText(errorRes)
                    binding.content.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.chipGroup.visibility = View.GONE
                }

                is RecommendedUiState.LoadedState -> {
                    binding.content.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.chipGroup.visibility = View.VISIBLE
                    renderTopics(state.topics, state.userTopics)
                }
            }
        }
    }

    private fun renderTopics(topics: List<Topic>, userTopics: List<Topic>) {
        // Every render rebuilds the whole group, so repeated calls never stack duplicate buttons.
        binding.chipGroup.removeAllViews()
        for (cTopic in topics) {
            val button = ButtonSubject(binding.root.context)
            // Selection is matched by uuid, so a topic counts as selected even when the user's
            // copy is a different object.
            val isSelected = userTopics.any { it -> it.uuid == cTopic.uuid }
            button.setLabel(cTopic.getFormattedName(), isSelected)
            // Returns true after a select and false after a deselect; the removal reaches the view
            // model only when validateSelection allows it.
            button.onSelected = { isSelected ->
                if (isSelected) {
                    viewModel.addTopic(cTopic)
                    true
                } else {
                    if (validateSelection()) {
                        viewModel.removeTopic(cTopic)
                    }
                    false
                }
            }
            binding.chipGroup.addView(button)
        }
    }

    fun retryLoad() {
        // Refreshes only while the fragment is attached, so calls arriving after it is removed are
        // dropped.
        if (isAdded) {
            viewModel.refresh()
        }
    }

    // Returns true when a topic may be deselected; otherwise shows a popup with the current topic count.
    private fun validateSelection(): Boolean {
        val viewModel = viewModel
        // When isLimitReached reports true, the deselection goes ahead with no popup.
        if (viewModel.isLimitReached()) return true
        val count = viewModel.getTopicCount()
        // The warning text is pluralized by the count, so a count of one and a count of three can
        // pick different wordings.
        ErrorPopupWindow(
            binding.root,
            resources.getPluralString(SecondaryResourceIds.resTopicCountWarning, count),
            true
        )
        return false
    }

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle.
         */
        fun newInstance(): SuggestedTopicsFragment {
            val fragment = SuggestedTopicsFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}
