/*
 * Shows a topic's feed of posts under a collapsing header, supplying ContentFragment's
 * recyclerView and swipeRefreshLayout from a CollapsingHeaderBinding. onCreateView sets the
 * binding and onDestroy clears it; onViewCreated attaches click, scroll and app bar listeners,
 * then collects the view model's post and topic states while the view is at least STARTED. Topic
 * state fills the title, the count subtitle and the follow button, and post state scrolls to the
 * top after a successful post or offers a retry on failure. The view model is built from the Topic
 * that newInstance stores in the arguments.
 */
package fr.quanevia.feed.presentation.topic.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import app.binding2.CollapsingHeaderBinding
import app.dialog2.RetryDialog
import extensions.collectWithLifecycle
import app.extensions.formatCount
import fr.quanevia.R
import fr.quanevia.analytics.trackers.CreatePostClickTracker
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.models.items.Topic
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.views.EndlessVideoRecyclerView
import kotlin.math.abs
import app.options.OptionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewmodel.FeedTopicViewModel

class FeedTopicFragment : ContentFragment() {

    /**
     * Holds the inflated layout between onCreateView and onDestroy; every view access goes through
     * requireBinding, which throws while this is null.
     */
    private var binding: CollapsingHeaderBinding? = null

    /**
     * The arguments must hold a Topic under ARG_TOPIC, or the !! throws the first time the view
     * model is read; newInstance is what puts it there.
     */
    override val viewModel: FeedTopicViewModel by viewModel {
        val params = FeedTopicViewModel.TopicParams(
            requireArguments().getParcelable<Topic>(ARG_TOPIC)!!,
        )
        return@viewModel parametersOf(
            params,
        )
    }

    companion object {

        private const val ARG_TOPIC = "topic"

        fun newInstance(topic: Topic) = FeedTopicFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_TOPIC, topic)
            }
        }
    }

    private fun observeViewModel() {

        // Scroll to first post if created
        viewModel.postState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { postState ->
            if (isAdded) when (postState) {
                is PostResult.PostSuccess -> {
                    // The view model is told about the new post first, and the scroll is queued
                    // with post so it runs on a later main-thread pass rather than inside this
                    // collector.
                    viewModel.onPostCreated(postState.post)
                    recyclerView.post { recyclerView.scrollToPosition(0) }
                }
                is PostResult.PostFailure -> activity?.let { ctx ->
                    RetryDialog.showRetryDialog(ctx) {
                        // Retrying resubmits the same failed result to the view model.
                        viewModel.onSubmit(postState)
                    }
                }
                else -> Unit
            }
        }

        // Setup Header
        viewModel.topicState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { postState ->
            requireBinding().label.text = postState.title
            if (postState.count == null) {
                // INVISIBLE, not GONE, keeps the subtitle's space, so the header layout stays the
                // same whether or not a count is known.
                requireBinding().subtitle.visibility = View.INVISIBLE
            } else {
                requireBinding().subtitle.visibility = View.VISIBLE
                requireBinding().subtitle.text = requireBinding().root.resources.getString(
                    if (postState.count > 1) {
                        R.string.topic_count_plural
                    } else {
                        R.string.topic_count_single
                    }, formatCount(postState.count),
                )
            }
            when {
                postState.isFollowing -> {
                    // The click listener is set again on every emission and replaces the last one,
                    // so a click always follows the latest follow state.
                    requireBinding().secondaryButton.apply {
                        isSelected = true
                        setText(R.string.topic_button_active)
                        setOnClickListener {
                            viewModel.onPrimaryAction()
                        }
                    }
                }
                else -> {
                    requireBinding().secondaryButton.apply {
                        isSelected = false
                        setText(R.string.topic_button_inactive)
                        isSelected = false
                        setOnClickListener {
                            viewModel.onSecondaryAction()
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroy.
     */
    private fun requireBinding(): CollapsingHeaderBinding = binding!!

    private fun setupListeners() {
        requireBinding().expandButton.setOnClickListener {
            onCreatePostClick(it)
        }
        requireBinding().header.setOnBackClickListener {
            onBackClick(it)
        }
        requireBinding().header.setOnIconRightClickListener {
            onMoreClick(it)
        }
        // list
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The expand button gets the total scrolled distance and a direction flag, where a
                // positive dy means the list moved toward later items.
                val offset = recyclerView.computeVerticalScrollOffset()
                requireBinding().expandButton.updateForScroll(offset, dy > 0)
            }
        })
        // app bar
        requireBinding().appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset)
            },
        )
    }

    private fun onCreatePostClick(v: View?) {
        // The tracker is built with the analytics source and the button's current label; the
        // instance is not kept.
        CreatePostClickTracker(
            viewModel.analyticsSource(),
            requireBinding().expandButton.text.toString(),
        )
        // activity is null once the fragment is detached, and then no screen is started.
        activity?.let { context ->
            CreatePostActivity.startWithTopic(
                context,
                viewModel.topic,
            )
        }
    }

    private fun onBackClick(v: View?) {
        activity?.finish()
    }

    private fun onMoreClick(v: View) {
        val context = v.context
        OptionSheet.show(
            context,
            mutableListOf<OptionSheet.OptionItem>().apply {
                // The sheet holds exactly one option: the primary action when canPost is true,
                // otherwise the secondary one.
                if (viewModel.canPost()) {
                    add(
                        OptionSheet.OptionItem(
                            "🙈",
                            R.string.topic_option_active,
                            R.color.option_active,
                        ) {
                            viewModel.onPrimaryAction()
                        },
                    )
                } else {
                    add(
                        OptionSheet.OptionItem(
                            "😍",
                            R.string.topic_option_inactive,
                        ) {
                            viewModel.onSecondaryAction()
                        },
                    )
                }
            },
        )
    }

    // Shows the title past 32dp of collapse and the right icon past 100dp
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // App bar callbacks can still arrive after the fragment is detached, and they are dropped
        // here.
        if (!isAdded) return
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses, so abs
        // gives the collapsed distance. Each threshold is turned from dp into whole pixels with
        // the system display metrics, and a ratio of at least 1 means the threshold was reached.
        // For example, at density 2, 32dp is 64px, so an offset of -70 gives about 1.09 and shows
        // the title, while -50 gives 0.78 and clears it.
        val offset = verticalOffset.toFloat()
        requireBinding().header.setTitle(
            if (abs(offset) / TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f,
                    Resources.getSystem().displayMetrics,
                ).toInt() >= 1f
            ) {
                viewModel.topic.name
            } else {
                null
            },
        )
        requireBinding().header.setIconRightVisible(
            abs(offset) / TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100f,
                Resources.getSystem().displayMetrics,
            ).toInt() >= 1f,
        )
    }

    /**
     * Read from the binding on each access, so it is only usable while the view exists.
     */
    override val recyclerView: EndlessVideoRecyclerView
        get() = requireBinding().videoList

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = requireBinding().refresh

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CollapsingHeaderBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        // Later calls to requireBinding throw from this point on.
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached before collection starts; both rely on the binding, which
        // onCreateView has already set.
        super.onViewCreated(view, savedInstanceState)
        // setup
        setupListeners()
        // view model
        observeViewModel()
    }
}
