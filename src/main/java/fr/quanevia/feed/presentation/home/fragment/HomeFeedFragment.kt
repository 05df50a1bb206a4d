/*
 * Drives the home feed screen. It inflates a view binding, wires the header buttons and the feed
 * list to the view model, and turns list callbacks into view-model calls and header changes. Feed
 * state is collected from the view model while the view is started, and decides how the header
 * image and list padding look. Scroll callbacks then show or hide that image and move the
 * create-post button. The binding only exists between onCreateView and onDestroyView, so the
 * methods called from outside check the binding, isAdded or isVisible before touching views.
 */
package fr.quanevia.feed.presentation.home.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import fr.quanevia.analytics.trackers.CreatePostClickTracker
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.feed.presentation.common.view.FeedView
import fr.quanevia.models.Post
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.topic.presentation.activity.TopicSettingsActivity
import fr.quanevia.R
import users.FeedItemData
import home.HomeFeedListener
import homefeed.HomeFeedViewModel
import kotlinx.coroutines.launch
import filters.FeedAction
import filters.FeedEvent
import filters.FeedItemDeleted as FeedFilter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.view.applySystemBarColor
import app.view.isDarkTheme
import events.SpecialEventHelper
import visibility.VisibilityListener
import databinding.FragmentHomeFeedBinding
import image.ImageLoader

class HomeFeedFragment : Fragment(), FeedView.FeedListener, VisibilityListener {

    /**
     * Set in onCreateView and cleared when the view or fragment is destroyed; null at any other
     * time.
     */
    private var binding: FragmentHomeFeedBinding? = null

    /**
     * Throws if used outside the view's lifetime, so only call it while the view exists.
     */
    private fun requireBinding() = binding!!

    private val viewModel: HomeFeedViewModel by viewModel()

    private var listener: HomeFeedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is checked before the parent fragment, so it wins if both implement
        // the listener; otherwise the previous value is kept, which is null after onDetach.
        listener = when {
            activity is HomeFeedListener -> activity as HomeFeedListener
            parentFragment is HomeFeedListener -> parentFragment as HomeFeedListener
            else -> listener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeFeedBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        // onDestroyView has normally cleared this already, so this is a repeat clear.
        binding = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onPause() {
        // The list is paused before super, mirroring resume after super in onResume.
        requireBinding().feedList.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateUserProfile()
        requireBinding().feedList.resume()
        // The button state is re-read from the view model's current filter on every resume, so
        // filter changes made while paused show up here.
        requireBinding().createPostButton.setState(viewModel.currentFilter())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view adds a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Scroll back to the top first; only then let the activity handle back.
                if (requireBinding().feedList.firstVisibleItemPosition > 0) {
                    requireBinding().feedList.scrollToTop()
                } else {
                    // Disabled before forwarding so the activity's onBackPressed does not route
                    // back into this callback; nothing here turns it back on for this view.
                    this.isEnabled = false
                    activity?.onBackPressed()
                }
            }
        })
    }

    private fun setupViews() {
        requireBinding().createPostButton.setOnClickListener { onCreatePostClick(it) }
        // This fragment is passed both as owner and as FeedView.FeedListener, so list events come
        // back through the overrides below.
        requireBinding().feedList.bindFragment(this, viewModel, this, viewModel.sourceId())
        requireBinding().feedHeaderImage.setOnClickListener { onScrollToTopClick(it) }
        requireBinding().feedUserProfile.setOnClickListener { onHeaderClick(it) }
        requireBinding().feedSettings.setOnClickListener { onSettingsClick(it) }
        // Set once at setup; updateMessagesBadge checks the same flag before showing a count.
        requireBinding().feedMessages.visibility = if (viewModel.isMessagesEnabled) View.VISIBLE else View.GONE
        requireBinding().feedMessages.setOnClickListener { onMessagesClick(it) }
        SpecialEventHelper.bind(requireBinding().feedSpecialEvent)
    }

    private fun onCreatePostClick(view: View) {
        // Records the source id together with the button's current label text.
        CreatePostClickTracker(viewModel.sourceId(), requireBinding().createPostButton.text.toString())

        activity?.let {
            CreatePostActivity.startFromSource(it, viewModel.sourceId())
        }
    }

    private fun onHeaderClick(view: View) {
        listener?.openHeader()
    }

    private fun onScrollToTopClick(view: View) {
        requireBinding().feedList.scrollToTop()
    }

    private fun onSettingsClick(view: View) {
        activity?.let {
            TopicSettingsActivity.start(it, viewModel.sourceId(), "feed settings")
        }
    }

    private fun onMessagesClick(view: View) {
        activity?.let {
            InboxActivity.launch(it)
        }
    }

    private fun observeViewModel() {
        val stateFlow = viewModel.stateFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so header styling is
            // redone whenever the screen returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { feedState ->
                    val header = feedState.items?.filterIsInstance<FeedItem.Header>()?.lastOrNull()
                    // When several headers are present, the last one in the items decides the
                    // styling.
                    if (header != null) {
                        if (FeedItem.Header.isCompact(header)) {
                            ImageLoader.getRequestManager(requireActivity()).load(FeedItem.Header.imageUrl(header)).into(requireBinding().feedHeaderImage)
                        } else {
                            ImageLoader.getRequestManager(requireActivity()).load(FeedItem.Header.imageUrl(header)).centerCrop().into(requireBinding().feedHeaderImage)
                        }
                        // With a header the list gets no top padding and the image only an 8dp
                        // bottom inset.
                        requireBinding().feedHeaderImage.setPadding(0, 0, 0, dp2px(8f))
                        requireBinding().feedList.setPadding(0, 0, 0, 0)
                    } else {
                        // Without a header the list is pushed down by the header bar's current
                        // height, which is 0 if that view has not been laid out yet.
                        requireBinding().feedList.setPadding(0, requireBinding().feedHeader.height, 0, 0)
                        requireBinding().feedHeaderImage.setPadding(
                            dp2px(8f),
                            dp2px(8f),
                            dp2px(8f),
                            dp2px(8f)
                        )
                        requireBinding().feedHeaderImage.setImageResource(R.drawable.ic_logo_red)
                    }
                }
            }
        }
    }

    /**
     * Uses the system display metrics rather than the fragment's context and truncates; at density
     * 3, 8dp gives 24px.
     */
    private fun dp2px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

    private fun setStatusBarColor() {
        activity?.window?.let { window ->
            val context = context
            // The second argument is true only when a context exists and its theme is not dark.
            window.applySystemBarColor(R.color.color_core_background_simple, context != null && !context.isDarkTheme())
        }
    }

    private fun updateUserProfile() {
        // Leaves the profile image unchanged when there is no current user.
        val user = viewModel.currentUser() ?: return
        ImageLoader.getRequestManager(requireActivity()).load(user.picture).circleCrop().into(requireBinding().feedUserProfile)
    }

    override fun onFilterChanged(filter: FeedFilter) {
        viewModel.applyFilter(filter)
        // sourceId is read after the filter is applied, so the list gets the value the view model
        // holds afterwards.
        requireBinding().feedList.setFrom(viewModel.sourceId())
    }

    override fun onActionChanged(mode: FeedAction) {
        super.onActionChanged(mode)
    }

    override fun onSortChanged(sort: FeedEvent) {
        super.onSortChanged(sort)
    }

    override fun onRefreshFeed() {
        viewModel.refresh(true)
    }

    override fun onUserClicked(user: FeedItemData) {
        super.onUserClicked(user)
    }

    override fun onEndReached() {
        // Called when the list reaches its end, to page in more items.
        viewModel.loadMore()
    }

    override fun onListScrolled(offset: Int, isScrollingDown: Boolean) {
        requireBinding().createPostButton.setOffset(offset, isScrollingDown)
        val header = viewModel.items()?.filterIsInstance<FeedItem.Header>()?.lastOrNull()
        if (header != null) {
            val headerDP = if (FeedItem.Header.isCompact(header)) 121f else 176f
            val headerImageHeight = dp2px(headerDP)
            // Example at density 3: a non-compact header is 528px; with a 128px image the divisor
            // is 400, so offset 400 gives 1.0 (visible) and offset 200 gives 0.5 (gone). The
            // division is float, so an equal height gives Infinity for a positive offset and NaN
            // (gone) for zero.
            val feedHeaderImageVisibility = offset / (headerImageHeight - requireBinding().feedHeaderImage.height).toFloat()
            requireBinding().feedHeaderImage.visibility = if (feedHeaderImageVisibility >= 1f) View.VISIBLE else View.GONE
        } else {
            // Without a header the logo image always stays visible.
            requireBinding().feedHeaderImage.visibility = View.VISIBLE
        }
    }

    override fun onListCleared() {
        super.onListCleared()
    }

    override fun onScrollIdle() {
    }

    fun scrollToTopIfVisible() {
        if (isVisible) {
            requireBinding().feedList.scrollToTop()
        }
    }

    fun onPostAdded(post: Post) {
        // Returns early when not attached; if the view is already gone the post is still added but
        // no scroll happens.
        if (!isAdded) return
        viewModel.addPost(post)
        binding?.feedList?.scrollToTop()
    }

    companion object {

        fun newInstance() = HomeFeedFragment()
    }

    fun updateMessagesBadge(count: Int) {
        // A count of 0 or less hides the badge, though its text is still updated.
        if (binding != null && viewModel.isMessagesEnabled) {
            requireBinding().feedMessagesBadge.text = count.toString()
            requireBinding().feedMessagesBadge.visibility = if (count > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun visibilityChangedTo(visible: Boolean) {
        // Visibility can change while no view exists, so those changes are ignored.
        if (binding == null) return

        if (visible) {
            // Becoming visible reapplies the status bar colour and resumes the list; hiding pauses
            // it.
            setStatusBarColor()
            requireBinding().feedList.resume()
        } else {
            requireBinding().feedList.pause()
        }
    }
}
