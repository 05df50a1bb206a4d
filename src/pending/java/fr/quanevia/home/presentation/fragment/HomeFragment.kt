/*
 * Shows the home feed as a list driven by the view model's state flow, and passes most row
 * interactions from the adapter to the view model, to a screen launch, or to both. onCreateView
 * inflates the binding, and onViewCreated then builds the adapter and impression trackers before
 * it starts collecting state, so pause and resume of impressions only work after that point. Each
 * state emission submits the item list, resumes impression tracking once the diff is applied, and
 * adjusts list padding and the header depending on the last item. Lifecycle callbacks and
 * visibilityChangedTo pause and resume impression counting and inline video playback together.
 * Card taps usually call a view model click method first and then open a deeplink or an activity
 * with "home" as origin.
 */
package fr.quanevia.home.presentation.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.quanevia.R
import fr.quanevia.analytics.trackers.FullScreenVideoTracker
import fr.quanevia.analytics.trackers.TodoListCompleteTask
import fr.quanevia.assistant.presentation.activity.AssistantActivity
import fr.quanevia.business.messaging.ui.conversations.ConversationsActivity
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.feed.presentation.club.ui.ClubActivity
import fr.quanevia.feed.presentation.maternitystatus.activity.BridaTraActivity
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.home.domain.entity.HomeItem
import fr.quanevia.listeners.FeedListeners
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.models.items.Topic
import fr.quanevia.post.presentation.detail.activity.PostDetailActivity
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.search.presentation.activity.SearchActivity
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListActivity
import fr.quanevia.video.presentation.activity.FullScreenVideoActivity
import io.HomeCallbacks
import jp.HomeAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import qp.HomeViewModel
import rm.StatusBarUtils
import tm.ItemImpressionTracker
import tm.VideoImpressionTracker
import xi.VisibilityAware
import xm.HomeBinding
import mx.DeeplinkNavigator
import bn.ImageLoader

/**
 * Besides the adapter and feed listener contracts, visibilityChangedTo receives shown or hidden
 * changes, which drive the status bar colour and impression tracking.
 */
class HomeFragment :
    Fragment(),
    HomeAdapter.Listener,
    FeedListeners.FeedInteractions,
    VisibilityAware {

    /**
     * Resolved lazily through Koin's viewModel delegate, scoped to this fragment.
     */
    private val viewModel: HomeViewModel by viewModel()

    /**
     * Assigned in setupRecyclerView; the trackers read adapter.currentList through lambdas, so
     * they always see the latest submitted list rather than a copy taken at creation.
     */
    private lateinit var adapter: HomeAdapter
    /**
     * Holds the layout inflated in onCreateView until onDestroy; while it is null, requireBinding
     * throws.
     */
    private var binding: HomeBinding? = null
    /**
     * Set in onAttach and cleared in onDetach; stays null when neither the activity nor the parent
     * fragment implements HomeCallbacks, and onAvatarClick then does nothing.
     */
    private var callbacks: HomeCallbacks? = null
    /**
     * Null when the view model disables video impression tracking, so every use goes through a
     * safe call.
     */
    private var videoImpressionsReader: VideoImpressionTracker<HomeItem>? = null
    /**
     * Created in setupRecyclerView; calling pauseImpressions or resumeImpressions before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var impressionsReader: ItemImpressionTracker<HomeItem>

    private fun requireViewModel(): HomeViewModel = viewModel

    /**
     * Throws NullPointerException without a live binding; updateMessagesBadge checks binding first
     * for that reason.
     */
    private fun requireBinding(): HomeBinding = binding!!

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so when both the activity and the parent fragment
        // implement HomeCallbacks, the parent fragment is never used.
        when {
            activity is HomeCallbacks ->
                callbacks = activity as HomeCallbacks
            parentFragment is HomeCallbacks ->
                callbacks = parentFragment as HomeCallbacks
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = HomeBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        callbacks = null
        super.onDetach()
    }

    /**
     * Stops impression counting and inline playback while not in the foreground; onResume restarts
     * both.
     */
    override fun onPause() {
        pauseImpressions()
        requireBinding().homeRecyclerView.pauseVideos()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the avatar on every resume, so a picture the view model reports after another
        // screen is shown without recreating the view.
        bindUser()
        resumeImpressions()
        requireBinding().homeRecyclerView.resumeVideos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        initViewModel()
    }

    private fun setupRecyclerView() {
        val recyclerView = requireBinding().homeRecyclerView
        adapter = HomeAdapter(recyclerView, this)
        // Video impressions are only counted when the view model enables them; otherwise no
        // tracker exists.
        videoImpressionsReader = if (viewModel.shouldTrackVideoImpressions()) {
            VideoImpressionTracker<HomeItem>(
                { adapter.currentList },
                requireBinding().homeRecyclerView
            )
        } else {
            null
        }
        impressionsReader = ItemImpressionTracker<HomeItem>(
            { adapter.currentList },
            requireBinding().homeRecyclerView
        )

        // The avatar is loaded here as well as in onResume.
        bindUser()
        requireBinding().homeUserProfile.setOnClickListener(::onAvatarClick)
        requireBinding().homeMessagesButton.setOnClickListener(::onMessagesClick)
        requireBinding().homeRecyclerView.adapter = adapter

        requireBinding().homeSwipeRefresh.setOnRefreshListener(::onRefresh)
        requireBinding().homeSwipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireBinding().homeSwipeRefresh.context, R.color.quanevia_red)
        )

        // Registers this fragment with the list as the listener for reaching its ends.
        requireBinding().homeRecyclerView.setEndsReachedListener(this)
    }

    private fun onAvatarClick(view: View) {
        callbacks?.openMenu()
    }

    private fun onMessagesClick(view: View) {
        activity?.let { activity ->
            ConversationsActivity.start(activity)
        }
    }

    /**
     * The spinner is hidden at once instead of when data arrives; impressions stay paused until
     * the next submitted list's commit callback resumes them.
     */
    private fun onRefresh() {
        pauseImpressions()
        requireBinding().homeSwipeRefresh.isRefreshing = false
        requireViewModel().refresh()
    }

    private fun initViewModel() {
        // Both collectors run only while the view is at least STARTED; flowWithLifecycle cancels
        // collection below that state and collects the flow again when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    adapter.submitList(state.items) { resumeImpressions() }
                    val lastItem = state.items.lastOrNull()

                    // A baby-progress or empty last item gets no top padding and a transparent
                    // header background.
                    if (lastItem is HomeItem.BabyProgressItem || lastItem is HomeItem.EmptyItem) {
                        // The header height is 0 before the first layout pass; the padding is then
                        // left as it was until a later emission.
                        if (requireBinding().homeHeader.height != 0) {
                            // Bottom padding is 30dp converted with the system display metrics,
                            // e.g. 90 px on a density-3 screen.
                            requireBinding().homeRecyclerView.setPadding(
                                0,
                                0,
                                0,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    30f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                        }
                        // Only the baby-progress case sets the header title, using the pregnancy
                        // week text.
                        if (lastItem is HomeItem.BabyProgressItem) {
                            requireBinding().homeHeaderTitle.text = (lastItem).pregnancyWeek
                        }
                        requireBinding().homeHeaderImage.setBackgroundResource(android.R.color.transparent)
                    } else {
                        // Otherwise the list is pushed below the header by its measured height;
                        // for example, a 240 px header gives 240 px top padding plus the 30dp
                        // bottom padding.
                        val heightHeader = requireBinding().homeHeader.height
                        if (heightHeader != 0) {
                            requireBinding().homeRecyclerView.setPadding(
                                0,
                                heightHeader,
                                0,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    30f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                        }
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            requireViewModel().events()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { event ->
                    when (event) {
                        is HomeViewModel.Event.Ignored -> return@collect
                        is HomeViewModel.Event.OpenMain -> MainActivity.start(
                            requireActivity(),
                            Intent(),
                        )
                        else -> Unit
                    }
                    // Reached for OpenMain and for events that the else branch maps to Unit.
                    requireViewModel().onEventConsumed()
                }
        }
    }

    /**
     * Used as the submitList commit callback, on resume and when the fragment becomes visible.
     */
    private fun resumeImpressions() {
        impressionsReader.resume()
        videoImpressionsReader?.resume()
    }

    private fun pauseImpressions() {
        impressionsReader.pause()
        videoImpressionsReader?.pause()
    }

    private fun bindUser() {
        // Does nothing when the view model has no user.
        val user = viewModel.user() ?: return
        ImageLoader.load(requireBinding().homeUserProfile, user.picture, user.uid)
    }

    /**
     * The last flag is true only when a context exists and StatusBarUtils.isDark reports false for
     * it; with no context it is false.
     */
    private fun setStatusBarColor() {
        activity?.window?.let {
            StatusBarUtils.applyStatusBarColor(
                it,
                R.color.color_core_today_background,
                R.color.quanevia_white,
                context?.let { ctx -> !StatusBarUtils.isDark(ctx) } ?: false
            )
        }
    }

    override fun onHeaderScrolled(offset: Int) {
        // The title and background only react to scrolling when the view model's current header is
        // a baby-progress item.
        if (viewModel.currentHeaderItem() is HomeItem.BabyProgressItem) {
            // ratio divides the offset by 184dp rounded down to whole pixels; on a density-2
            // screen that is 368 px, so offset 368 gives 1 and shows the title, while offset 200
            // gives about 0.54 and hides it.
            val ratio = offset.toFloat() / TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                184f,
                Resources.getSystem().displayMetrics
            ).toInt().toFloat()
            if (ratio >= 1f) {
                requireBinding().homeHeaderTitle.visibility = View.VISIBLE
                requireBinding().homeHeaderImage.setBackgroundResource(R.color.color_core_today_background)
            } else {
                requireBinding().homeHeaderTitle.visibility = View.GONE
                requireBinding().homeHeaderImage.setBackgroundResource(android.R.color.transparent)
            }
        } else {
            // For any other header item, only the image visibility is forced on; the title and
            // background keep their current state.
            requireBinding().homeHeaderImage.visibility = View.VISIBLE
        }
    }

    /**
     * Nothing happens when the list reports no content, and the same holds for onCarouselEnd.
     */
    override fun onNoContent() = Unit

    override fun onRetryRequested() {
        requireViewModel().retry()
    }

    override fun onSymptomCellClick(item: HomeItem.CarouselItem.CarouselCell.SymptomCell) {
        // Cells without a deeplink are ignored entirely, including the view model click call.
        val deeplinkUrl = item.deeplink ?: return

        requireViewModel().onCarouselCellClick(item)
        // The host activity is cast to AppCompatActivity; any other host throws
        // ClassCastException.
        DeeplinkNavigator.open(
            requireActivity() as AppCompatActivity,
            Uri.parse(deeplinkUrl),
            from = "home",
            screen = "home",
            subScreen = "symptom cell",
        )
    }

    override fun onClubClick(item: HomeItem.ClubItem) {
        requireViewModel().onItemClick(item)
        // activity?.let skips the launch when the fragment is detached, whereas the deeplink
        // handlers use requireActivity and throw.
        activity?.let {
            ClubActivity.start(
                activity = it,
                clubId = item.clubId,
                tag = "home",
                fromActivity = true,
            )
        }
    }

    override fun onCarouselEnd() = Unit

    override fun onLoadMore() {
        requireViewModel().loadMore()
    }

    override fun onErrorRetry() {
        requireViewModel().retryLoad()
    }

    /**
     * No view model click method runs here; the view model only supplies the tracking origin
     * passed to the detail screen.
     */
    override fun onPostClick(data: HomeItem.PostItem) {
        activity?.let { activity ->
            PostDetailActivity.start(
                activity,
                data,
                "home",
                viewModel.postTrackingFrom(data)
            )
        }
    }

    override fun onAssistantClick() {
        activity?.let {
            AssistantActivity.start(
                it,
                "home",
            )
        }
    }

    override fun onTagClick(tag: String) {
        activity?.let { activity ->
            SearchActivity.start(
                activity = activity,
                hashtag = tag,
            )
        }
    }

    override fun onPostProgress(data: HomeItem.PostItem, writeDuration: Long, duration: Long) {
        // Forwards both durations unchanged to the view model, which does the tracking.
        requireViewModel().onPostProgress(data, writeDuration, duration)
    }

    override fun onPostViewed(data: HomeItem.PostItem, percent: Long) {
        requireViewModel().onPostViewed(data, percent)
    }

    override fun onIconCellClick(item: HomeItem.CarouselItem.CarouselCell.IconCell) {
        val deeplinkUrl = item.deeplink ?: return

        // Reports "icon cell" as the sub-screen; otherwise it matches the symptom and vertical
        // image handlers.
        requireViewModel().onCarouselCellClick(item)
        DeeplinkNavigator.open(
            requireActivity() as AppCompatActivity,
            Uri.parse(deeplinkUrl),
            from = "home",
            screen = "home",
            subScreen = "icon cell",
        )
    }

    override fun onMosaicCellClick(data: HomeItem.MosaicRowItem.MosaicCellItem) {
        // Uses onMosaicCellClick rather than onCarouselCellClick, and the deeplink is parsed
        // without a null check.
        requireViewModel().onMosaicCellClick(data)
        DeeplinkNavigator.open(
            requireActivity() as AppCompatActivity,
            Uri.parse(data.deeplink),
            from = "home",
            screen = "home",
            subScreen = "square image cell",
        )
    }

    override fun onVerticalImageCellClick(item: HomeItem.CarouselItem.CarouselCell.VerticalImageCell) {
        val deeplinkUrl = item.deeplink ?: return

        requireViewModel().onCarouselCellClick(item)
        DeeplinkNavigator.open(
            requireActivity() as AppCompatActivity,
            Uri.parse(deeplinkUrl),
            from = "home",
            screen = "home",
            subScreen = "vertical image cell",
        )
    }

    override fun onButtonClick(item: HomeItem.ButtonItem) {
        requireViewModel().onItemClick(item)
        // No subScreen is passed, so DeeplinkNavigator uses its default for that parameter.
        DeeplinkNavigator.open(
            requireActivity() as AppCompatActivity,
            Uri.parse(item.deeplink),
            from = "home",
            screen = "home",
        )
    }

    override fun onMaternityStageClick(
        item: HomeItem.PostItem,
        stages: List<MaternityStageEntity>,
    ) {
        // Only the stages list is passed on, with "home" and "post" as the origin strings.
        BridaTraActivity.launcher.start(
            requireActivity(),
            stages,
            "home",
            "post",
        )
    }

    override fun onAuthorClick(data: HomeItem.PostItem) {
        activity?.let {
            ProfileActivity.start(
                activity = it,
                author = data.post.author.id,
                fromActivity = false,
                tag = "home",
            )
        }
    }

    override fun onVideoClick(data: HomeItem.PostItem, currentPositionMillis: Long) {
        activity?.let { activity ->
            FullScreenVideoTracker(data.trackableData?.trackingFrom, data)
            // The current inline playback position is handed to the full-screen activity.
            FullScreenVideoActivity.start(activity, data, currentPositionMillis)
        }
    }

    override fun onBabyProgressClick(item: HomeItem.BabyProgressItem) {
        // Tracks with the item's trackableData instead of the item itself.
        requireViewModel().onBabyProgressClick(item.trackableData)
        DeeplinkNavigator.open(
            requireActivity() as AppCompatActivity,
            Uri.parse(item.deeplink),
            from = "home",
            screen = "home",
            subScreen = "header",
        )
    }

    override fun onTodoTaskChecked(todoItem: HomeItem.TodoItem, task: HomeItem.TodoItem.Task) {
        // task.isChecked is read as the adapter passed it; the view model is notified of the card
        // click before the task is toggled.
        TodoListCompleteTask(
            taskId = task.id,
            completed = task.isChecked,
            trackingFrom = "home"
        )
        viewModel.onItemClick(todoItem)
        viewModel.toggleTask(task)
    }

    override fun onTodoCardClick() {
        activity?.let {
            PregnancyTodoListActivity.start(
                activity = it,
                tag = "home",
                trackingFrom = "todoCard"
            )
        }
    }

    override fun onTopicClick(
        item: HomeItem.TopicsItem,
        topic: HomeItem.TopicsItem.Topic,
        from: String
    ) {
        viewModel.onItemClick(item)
        // Maps the home topic's uuid and name into the feed Topic model that FeedTopicActivity
        // accepts.
        val feedTopic = Topic(uuid = topic.uuid, topic = topic.name)
        FeedTopicActivity.launcher.start(requireActivity(), feedTopic, "home", from)
    }

    override fun onSurveyAnswered(surveyId: String, surveyPropositionId: String) {
        viewModel.answerSurvey(surveyId, surveyPropositionId)
    }

    override fun onRefreshRequested() {
        viewModel.refresh()
    }

    override fun onPostTopicClick(item: HomeItem.PostItem, topic: Topic) {
        // The topic already uses the feed model and is passed as is, with no view model tracking.
        FeedTopicActivity.launcher.start(
            requireActivity(),
            topic,
            from = "home",
            trackingFrom = "post",
        )
    }

    override fun visibilityChangedTo(visible: Boolean) {
        // Showing the fragment also reapplies the status bar colours, which onResume does not do.
        if (visible) {
            setStatusBarColor()
            resumeImpressions()
            requireBinding().homeRecyclerView.resumeVideos()
        } else {
            pauseImpressions()
            requireBinding().homeRecyclerView.pauseVideos()
        }
    }

    fun updateMessagesBadge(count: Int) {
        // Returns without effect when no view exists. Any count of 0 or less hides the badge, and
        // a positive count shows its number.
        if (binding == null) return
        requireBinding().homeMessagesBadge.text = count.toString()
        requireBinding().homeMessagesBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
