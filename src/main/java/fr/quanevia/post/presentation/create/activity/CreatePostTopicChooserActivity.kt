/*
 * Lets the user pick topics for a post and hands the chosen topics back to the launching screen as
 * an activity result. start() packs the post message, the mandatory flag and an optional
 * preselected topic into the intent, and the Koin-built TopicChooserViewModel receives them as
 * parameters. onCreate wires the listeners, then runs two collectors tied to the STARTED state:
 * uiFlow switches between loader, error panel and chip group, while stateFlow redraws the chips
 * and the continue button. Additions from the chips and from the search bottom dialog both pass
 * the same limit check before toggleTopic. Done returns the selection with RESULT_OK.
 */
package fr.quanevia.post.presentation.create.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.FormScreenBinding
import fr.quanevia.design.atoms.buttons.ButtonSubject
import fr.quanevia.models.items.Topic
import fr.quanevia.post.presentation.create.fragment.CreatePostSearchTopicBottomDialog
import fr.quanevia.ws.backend.exceptions.ApiException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ColorResources
import resources.StringResources
import app.resources.ViewIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import createpost.topicsearch.TopicChooserViewModel
import app.ui.widget.ErrorPopupWindow

class CreatePostTopicChooserActivity : AppCompatActivity(), CreatePostSearchTopicBottomDialog.Callback {

    private lateinit var binding: FormScreenBinding
    /**
     * Built lazily on first access from the intent extras, where PostMessage and Topic may be null
     * and IsMandatory defaults to false.
     */
    private val viewModel: TopicChooserViewModel by viewModel {
        parametersOf(TopicChooserViewModel.CreatePostTopicChooserParams(intent.getStringExtra(PostMessageKey), intent.getBooleanExtra(IsMandatoryKey, false), intent.getParcelableExtra<Topic>(TopicKey)))
    }

    private fun onBackClick() = onBackPressed()
    private fun onRetryClick() = viewModel.collectRefreshes()

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each state emission reads the current uiFlow value instead of waiting for a new
                // event. On Error the chips come from state.topics alone, so every displayed chip
                // is a selected one. Loading leaves the chips as they are.
                viewModel.stateFlow.collect { state ->
                    when (val event = viewModel.uiFlow.value) {
                        is TopicChooserViewModel.UiEvent.Success -> updateTopicChips(event.topics, state.topics)
                        is TopicChooserViewModel.UiEvent.Error -> {
                            binding.frame.isVisible = false
                            binding.progressBar.isVisible = false
                            binding.chipGroup.isVisible = true
                            updateTopicChips(state.topics, state.topics)
                        }
                        else -> {}
                    }
                    // Runs on every state emission, whatever the current event is.
                    updateContinueButton()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiFlow.collect { event ->
                    when (event) {
                        TopicChooserViewModel.UiEvent.Loading -> {
                            // Only show the loader when no chips are displayed yet
                            if (binding.chipGroup.childCount == 0) {
                                binding.frame.isVisible = false
                                binding.progressBar.isVisible = true
                                binding.chipGroup.isVisible = false
                            }
                        }
                        is TopicChooserViewModel.UiEvent.Error -> {
                            // An ApiException shows network_error and any other throwable shows
                            // network_error2.
                            binding.panel.text.setText(if (event.throwable is ApiException) StringResources.network_error else StringResources.network_error2)
                            binding.frame.isVisible = true
                            binding.progressBar.isVisible = false
                            binding.chipGroup.isVisible = false
                        }
                        is TopicChooserViewModel.UiEvent.Success -> {
                            binding.frame.isVisible = false
                            binding.progressBar.isVisible = false
                            binding.chipGroup.isVisible = true
                            updateTopicChips(event.topics, viewModel.getSelectedTopics())
                        }
                    }
                }
            }
        }
    }

    private fun updateContinueButton() {
        val canContinue = viewModel.canContinue()
        binding.actionButton.isEnabled = canContinue
        // A disabled button is also dimmed to half opacity.
        binding.actionButton.alpha = if (canContinue) 1f else 0.5f
    }

    private fun updateTopicChips(topics: List<Topic>, selectedTopics: List<Topic>) {
        // Chips are rebuilt from scratch. For example, topics [A, B] with selection [C, A] give
        // chips C, A, B, with C and A marked selected, since matching is by uuid.
        binding.chipGroup.removeAllViews()
        // Selected topics missing from the given list come first, followed by the given list
        (selectedTopics.filter { topic -> topics.none { it.uuid == topic.uuid } } + topics).forEach { topic ->
            binding.chipGroup.addView(ButtonSubject(binding.root.context).apply {
                setLabel(topic.getFormattedName(), selectedTopics.any { it.uuid == topic.uuid })
                // Returns whether the change was accepted. Deselecting is always accepted, and
                // selecting is accepted only while the view model allows more. The view model is
                // toggled only when the change is accepted.
                onSelected = { selected ->
                    val allowed = !selected || ensureCanSelectMore()
                    if (allowed) {
                        viewModel.toggleTopic(topic, selected)
                    }
                    allowed
                }
                id = ViewIds.topicChip
            })
        }
    }

    private fun ensureCanSelectMore(): Boolean {
        // When the limit is reached, an error popup shows the limit value and the caller gets
        // false, so the view model is left unchanged.
        if (!viewModel.canSelectMore()) {
            val selectionLimit = viewModel.getSelectionLimit()
            ErrorPopupWindow(binding.root, getString(StringResources.post_topic_limit_reached, selectionLimit), true)
            return false
        }
        return true
    }

    private fun setupListeners() {
        binding.subtitle.setOnClickListener { onSearchClick() }
        binding.actionButton.setOnClickListener { onDoneClick() }
        binding.icon.setOnClickListener { onBackClick() }
        // The title is shown only when choosing a topic is mandatory.
        binding.title.isVisible = viewModel.isMandatoryTopic()
        updateContinueButton()
        binding.panel.button.setOnClickListener { onRetryClick() }
    }

    /**
     * The dialog is seeded with the current selection, and its changes come back through the
     * Callback overrides below.
     */
    private fun onSearchClick() = CreatePostSearchTopicBottomDialog.newInstance(supportFragmentManager, viewModel.getSelectedTopics())

    private fun onDoneClick() {
        // The selected topics are stored as an array under TopicsSelected for the caller's result
        // callback.
        setResult(Activity.RESULT_OK, Intent().putExtra(TopicsKey, viewModel.getSelectedTopics().toTypedArray()))
        finish()
    }

    /**
     * Reports the selection limit to the dialog.
     */
    override fun getSelectedCount() = viewModel.getSelectionLimit()
    override fun canAddTopic(): Boolean = viewModel.canSelectMore()
    /**
     * Applies the same limit check as the chips before adding.
     */
    override fun onTopicSelected(topic: Topic): Boolean {
        val allowed = ensureCanSelectMore()
        if (allowed) {
            viewModel.toggleTopic(topic, true)
        }
        return allowed
    }

    /**
     * Removal is never gated.
     */
    override fun onTopicRemoved(topic: Topic) = viewModel.toggleTopic(topic, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupListeners and observeViewModel, because both read
        // the lateinit binding. Reading it earlier throws UninitializedPropertyAccessException.
        binding = FormScreenBinding.inflate(layoutInflater)
        window?.applySystemBarColor(ColorResources.statusBarColor, !isDarkTheme())
        setContentView(binding.root)
        setupListeners()
        observeViewModel()
    }

    companion object {
        private const val IsMandatoryKey = "IsMandatory"
        private const val PostMessageKey = "PostMessage"
        private const val TopicsKey = "TopicsSelected"
        private const val TopicKey = "Topic"

        /**
         * Launches through the given launcher, so the result reaches that launcher's callback
         * rather than onActivityResult.
         */
        fun start(context: Context, postMessage: String, isMandatory: Boolean, topic: Topic?, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, CreatePostTopicChooserActivity::class.java).apply {
                putExtra(PostMessageKey, postMessage)
                if (topic != null) {
                    // The cast picks the Parcelable overload of putExtra, matching the
                    // getParcelableExtra<Topic> read in the view model parameters.
                    putExtra(TopicKey, topic as Parcelable)
                }
                putExtra(IsMandatoryKey, isMandatory)
            })
        }
    }
}
