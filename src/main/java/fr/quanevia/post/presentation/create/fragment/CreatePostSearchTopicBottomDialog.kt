/*
 * Shows a bottom-sheet dialog for searching, selecting, removing or creating topics while a post
 * is being created. Typed text is checked with sanitize and passed to the view model, whose search
 * state is rendered by the adapter; taps in the adapter come back through the
 * TopicSearchInteractor methods and are forwarded to a Callback host. Topic creation also goes
 * through the view model, and its result stream drives a loading dialog, error popups and the
 * final selection. The view binding exists only between onCreateView and onDestroy, and the host
 * is attached in onAttach and released in onDetach.
 */
package fr.quanevia.post.presentation.create.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SearchBarBinding
import extensions.collectWithLifecycle
import app.extensions.launchRemoteCall
import app.extensions.sanitize
import app.extensions.showDialog
import res.R
import app.topicsearch.TopicSearchAdapter
import app.ui.widget.ErrorPopupWindow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import createpost.topicsearch.TopicSearchViewModel
import createpost.topicsearch.TopicSearchViewModel.CreateTopicResult
import createpost.topicsearch.TopicSearchViewModel.SearchState
import fr.quanevia.analytics.trackers.CreatePostStartSearchingTopicTracker
import fr.quanevia.analytics.trackers.CreateTopicTracker
import fr.quanevia.models.items.Topic
import fr.quanevia.utils.LoadingDialogHelper
import fr.quanevia.ws.backend.exceptions.ApiException2
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreatePostSearchTopicBottomDialog :
    BottomSheetDialogFragment(),
    SearchView.OnQueryTextListener,
    TopicSearchAdapter.TopicSearchInteractor {
    /**
     * Host contract: a false result from onTopicSelected keeps this dialog open and shows the
     * selection-limit message, and getSelectedCount supplies the number shown in that message.
     */
    interface Callback {
        fun onTopicSelected(topic: Topic): Boolean

        fun getSelectedCount(): Int

        fun onTopicRemoved(topic: Topic)

        fun canAddTopic(): Boolean
    }

    companion object {
        /**
         * Builds the dialog, stores the already selected topics under "SelectedTopics" and shows
         * it right away, with the class name as tag, so the caller gets an instance that is
         * already being shown.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            selectedTopics: List<Topic>
        ): CreatePostSearchTopicBottomDialog =
            CreatePostSearchTopicBottomDialog()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putParcelableArray("SelectedTopics", selectedTopics.toTypedArray())
                        }
                    showDialog(fragmentManager, CreatePostSearchTopicBottomDialog::class.java.name)
                }
    }

    /**
     * The arguments are read lazily on first use; a missing array becomes an empty mutable list,
     * and each element is cast to Topic.
     */
    private val viewModel by viewModel<TopicSearchViewModel> {
         parametersOf(
             TopicSearchViewModel.CreatePostSearchTopicParams(
                 (requireArguments().getParcelableArray("SelectedTopics")?.map { it as Topic } ?: emptyList())
                     .toMutableList()
             )
         )
    }
    private val adapter: TopicSearchAdapter = TopicSearchAdapter(this)
    private var listener: Callback? = null

    private var binding: SearchBarBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroy, when binding is null.
     */
    private val bind get() = binding!!

    // region Overrides

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked first, so it wins if both it and the parent fragment implement
        // Callback; if neither does, listener stays null and every listener call below is skipped.
        when {
            activity is Callback -> listener = activity as Callback
            parentFragment is Callback -> listener = parentFragment as Callback
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.Theme_BottomSheetDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Back presses and outside taps do not close the sheet; it closes only through the
            // title text, a selection, a removal or a created topic.
            this@CreatePostSearchTopicBottomDialog.isCancelable = false
            // Forces the sheet to open fully instead of stopping at its collapsed height.
            setOnShowListener {
                expandBottomSheet(
                    this@apply,
                    it
                )
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchBarBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    // endregion

    // region Listeners

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // An empty or null query clears the list without asking the view model to search.
        if (newText.isNullOrEmpty()) {
            adapter.clear()
            return true
        }

        val sanitized = newText.sanitize()

        // Only text that sanitize leaves unchanged reaches updateQuery, so the view model never
        // receives unsanitized input.
        if (sanitized == newText) {
            viewModel.updateQuery(newText)
        } else {
            // Replace the typed text with its sanitized form; the listener fires again with it
            launchRemoteCall(Dispatchers.Main) { bind.searchBar.search.setQuery(sanitized, false) }
        }

        return true
    }

    override fun onRetry() {
        // Retry repeats the search with whatever text is currently in the search view.
        viewModel.updateQuery(bind.searchBar.search.query.toString())
    }

    override fun onTopicSelected(topic: Topic): Boolean {
        // A null listener counts as a refusal, which leads to the limit message and a false
        // result.
        if (listener?.onTopicSelected(topic) == true) {
            dismiss()
            return true
        }

        showSelectionLimitMessage()
        return false
    }

    override fun onTopicDeselected(topic: Topic): Boolean {
        // Removal always dismisses and reports true, even when no host is attached.
        listener?.onTopicRemoved(topic)
        dismiss()

        return true
    }

    override fun onCreateTopic(topicName: String) {
        // With no listener, canAddTopic is treated as false and no topic is created.
        if (listener?.canAddTopic() == true) {
            CreateTopicTracker(topicName)
            viewModel.createTopic(topicName)
        } else {
            showSelectionLimitMessage()
        }
    }

    // endregion

    // region Helpers

    private fun expandBottomSheet(
        dialog: Dialog,
        di: DialogInterface
    ) {
        (dialog as BottomSheetDialog)
            .behavior
            ?.run { state = BottomSheetBehavior.STATE_EXPANDED }
    }

    private fun setupViews() {
        // Returning false leaves the RecyclerView to handle the fling as usual; the listener only
        // clears the search bar's focus.
        bind.resultsList.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                bind.searchBar.clearFocus()
                return false
            }
        })
        bind.resultsList.let { view -> view.adapter = adapter }
        bind.searchBar.search.let { sv ->
            sv.setOnQueryTextListener(this)
            sv.onActionDownIntercepted = { CreatePostStartSearchingTopicTracker() }
        }
        bind.titleText.setOnClickListener { onCloseClick(it) }

        // Focuses the search bar as soon as the views are ready.
        bind.searchBar.requestFocus()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun showSelectionLimitMessage() {
        // The message is formatted with the host's selected count, or 0 when no host is attached.
        ErrorPopupWindow(
            bind.root,
            resources.getString(R.string.create_post_select_topic_error, listener?.getSelectedCount() ?: 0),
            true
        )
    }
    private fun observeViewModel() {
        // Both streams are collected only while this fragment is at least STARTED.
        viewModel.searchResults.collectWithLifecycle(this, Lifecycle.State.STARTED) {
            when (it) {
                SearchState.Error -> adapter.showError(false)
                // While a search is loading, the adapter shows its empty state.
                SearchState.Loading -> adapter.showEmpty()
                SearchState.NoConnection -> adapter.showError(true)
                is SearchState.SearchResult -> adapter.submitItems(it.data)
                SearchState.Idle -> Unit
            }
        }

        viewModel.createTopicResult.collectWithLifecycle(this, Lifecycle.State.STARTED) {
            when (it) {
                CreateTopicResult.Idle -> Unit
                is CreateTopicResult.Failure -> {
                    LoadingDialogHelper.dismissDialog(activity)
                    ErrorPopupWindow(
                        bind.root,
                        (it.throwable as? ApiException2).let {
                            when (it) {
                                null -> R.string.error_msg_unknown_server_error
                                else -> R.string.create_topic_already_used
                            }
                        },
                        true
                    )
                }
                // The loading dialog is shown only while an activity is attached.
                CreateTopicResult.Loading -> activity?.run { LoadingDialogHelper.showLoadingDialog(this) }
                is CreateTopicResult.Success -> {
                    LoadingDialogHelper.dismissDialog(activity)
                    // The created topic is handed to the host as a selection; its return value is
                    // ignored and the dialog closes either way.
                    listener?.onTopicSelected(it.topic)
                    dismiss()
                }
            }
        }
    }

    // endregion
}
