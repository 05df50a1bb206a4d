/*
 * Shows the user's topics as a group of chips and lets a chip tap ask the view model to remove
 * that topic. The chip group is rebuilt from the view model's topic list at view creation and
 * again on each topicUpdates emission. A tap first goes through canSelectTopic, which either
 * allows the removal or shows an error popup.
 */
package fr.quanevia.topic.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.ChipScrollBinding
import extensions.collector
import app.extensions.getPluralString
import fr.quanevia.design.atoms.buttons.ButtonSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.topics.UserTopicsViewModel
import app.ui.widget.ErrorPopupWindow

class MyTopicsFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; reading binding outside that window throws a
     * NullPointerException.
     */
    private var _binding: ChipScrollBinding? = null
    private val binding get() = _binding!!

    private val viewModel: UserTopicsViewModel by viewModel()

    fun refreshTopics() {
        renderTopics()
    }

    fun observeTopics() {
        viewModel.topicUpdates.collector(this, Lifecycle.State.STARTED) {
            renderTopics()
        }
    }

    companion object {
        fun newInstance() = MyTopicsFragment().apply { arguments = Bundle() }
    }

    // Shows an error popup when the topic can't be changed
    private fun canSelectTopic(): Boolean {
        // Removal is allowed only when isLimitReached() returns true; otherwise the current topic
        // count picks the plural form of the popup message.
        return if (viewModel.isLimitReached()) true
        else {
            val size = viewModel.getTopicCount()
            val root = binding.root
            val message = resources.getPluralString(R.plurals.topic_selection_error, size)
            ErrorPopupWindow(root, message, true)
            false
        }
    }

    private fun renderTopics() {
        // Clearing first makes each render replace the chips instead of appending duplicates; a
        // null topic list leaves the group empty.
        binding.chipGroup.removeAllViews()
        viewModel.getTopics()?.forEach { topic ->
            binding.chipGroup.addView(
                ButtonSubject(binding.root.context).apply {
                    setLabel(topic.getFormattedName(), true)
                    // The handler always returns false, and it doesn't touch the chips itself;
                    // they change only on the next renderTopics call.
                    onSelected = {
                        if (canSelectTopic())
                            viewModel.removeTopic(topic)
                        false
                    }
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChipScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Render once straight away, then re-render whenever topicUpdates emits while the fragment
        // is at least STARTED.
        refreshTopics()
        observeTopics()
    }

}
