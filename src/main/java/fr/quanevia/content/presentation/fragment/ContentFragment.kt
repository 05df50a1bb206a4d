package fr.quanevia.content.presentation.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.list.ContentListAdapter
import app.feed2.ContentFeedViewModel
import fr.quanevia.content.presentation.model.AdvertisingCarouselItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingVideoItemUIModel
import fr.quanevia.content.presentation.model.ButtonItemUIModel
import fr.quanevia.content.presentation.model.CanvasItemUIModel
import fr.quanevia.content.presentation.model.CanvasV2ItemUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel
import fr.quanevia.content.presentation.model.ColoredImageCellItemUIModel
import fr.quanevia.content.presentation.model.JoinableGroupItemUIModel
import fr.quanevia.content.presentation.model.MosaicRowItemUIModel
import fr.quanevia.content.presentation.model.PaywallButtonItemUIModel
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupButtonItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupRowCalendarItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupRowImageItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupSearchItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupSmallRowImageItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupTrioItemUIModel
import fr.quanevia.content.presentation.model.TimelineCellUIModel
import fr.quanevia.content.presentation.model.TitleItemUIModel
import fr.quanevia.content.presentation.model.TodoItemUIModel
import fr.quanevia.content.presentation.model.TopicsItemUIModel
import fr.quanevia.content.presentation.model.ZenroLiaItemUIModel
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.models.items.Topic
import fr.quanevia.post.presentation.detail.activity.PostDetailActivity
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListActivity
import fr.quanevia.utils.DeepLinkRouter
import fr.quanevia.views.EndlessVideoRecyclerView
import kotlinx.coroutines.launch

/**
 * Base of the content feeds (home, groups, topics, profile, search, tools...): a subclass gives its
 * [viewModel], the [recyclerView] and, when it has pull-to-refresh, the [swipeRefreshLayout]; this
 * class shows the view model's items, asks for the next page at the end of the list and refreshes
 * on a pull.
 *
 * The rows' callbacks ([ContentListAdapter.ContentListener]) are answered here: a row's link goes through
 * [DeepLinkRouter], a post opens its detail, an author their profile, and what the feed counts or changes
 * (impressions, reactions, answers, joined groups) goes to the [viewModel].
 */
abstract class ContentFragment : Fragment(), PaginationScrollListener.LoadMoreListener,
    ContentListAdapter.ContentListener {

    abstract val viewModel: ContentFeedViewModel
    abstract val recyclerView: EndlessVideoRecyclerView
    abstract val swipeRefreshLayout: SwipeRefreshLayout?

    protected var contentAdapter: ContentListAdapter? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ContentListAdapter(recyclerView, this)
        contentAdapter = adapter
        recyclerView.adapter = adapter
        recyclerView.endsReachedListener = this
        swipeRefreshLayout?.setOnRefreshListener { onAdapterRefresh() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.contentStateFlow.collect { state -> render(state) }
            }
        }
        viewModel.fetchContent()
    }

    private fun render(state: ContentFeedViewModel.ContentState) {
        swipeRefreshLayout?.isRefreshing = false
        contentAdapter?.submitItems(state.items) {
            if (state.moveToTop) {
                recyclerView.scrollToPosition(0)
                viewModel.resetMoveToTop()
            }
        }
    }

    /** The end of the list is near: the next page. */
    override fun onLoadMore() {
        viewModel.fetchContent()
    }

    override fun onScrolledToTop() {
    }

    open fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    /** A pull to refresh, or a row asking for fresh content. */
    open fun onAdapterRefresh() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewResumed()
    }

    /** The name of this feed for analytics and links: the view model's source. */
    protected open val source: String
        get() = viewModel.sourceId

    /** Opens [url] the way the app opens its links; an empty or missing link does nothing. */
    protected fun openLink(url: String?) {
        if (url.isNullOrEmpty()) return
        DeepLinkRouter.route(requireActivity(), Uri.parse(url), source, source)
    }

    private fun openPost(post: PostItemUIModel, showKeyboard: Boolean) {
        viewModel.onContentItemClicked(post)
        PostDetailActivity.start(requireContext(), post.id, source, post.trackableData.trackingFrom, showKeyboard, null)
    }

    override fun onPostClicked(post: PostItemUIModel) = openPost(post, false)

    override fun onPostDetailsClicked(data: PostItemUIModel) = openPost(data, false)

    override fun onPostOpened(post: PostItemUIModel) = openPost(post, false)

    override fun onPostCommentsClicked(post: PostItemUIModel) = openPost(post, true)

    override fun onPostMenuClicked(item: PostItemUIModel) = openPost(item, false)

    override fun onPostTapped(data: PostItemUIModel, videoPosition: Long) = openPost(data, false)

    override fun onPostShareClicked(post: PostItemUIModel) {
        val text = listOfNotNull(post.description, post.imageUrl).joinToString("\n")
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    override fun onPostVideoProgress(data: PostItemUIModel, position: Long, duration: Long) {
        viewModel.onPostVideoWatched(data, position, duration)
    }

    override fun onPostViewed(data: PostItemUIModel, position: Long) {
        viewModel.onPostVideoDisplayed(data, position)
    }

    override fun onPostReactionChanged(post: PostItemUIModel, newReaction: ReactionType, oldReaction: ReactionType?) {
        viewModel.onReactionSelected(post, newReaction, oldReaction)
    }

    override fun onPostReactionSelected(post: PostItemUIModel, reaction: ReactionType) {
        // The same reaction again takes it off; another one replaces the current one.
        if (post.currentReaction == reaction) viewModel.onReactionRemoved(post, reaction)
        else viewModel.onReactionSelected(post, reaction, post.currentReaction)
    }

    override fun onPostReactionsUpdated(id: String, reactionsCount: List<*>) {
        PostDetailActivity.start(requireContext(), id, source, source, false, null)
    }

    override fun onPostStageChanged(item: PostItemUIModel, stages: List<*>) = openPost(item, false)

    override fun onSurveyAnswered(surveyId: String, surveyPropositionId: String) {
        viewModel.submitSurveyAnswer(surveyId, surveyPropositionId)
        viewModel.submitPostSurveyAnswer(surveyId, surveyPropositionId)
    }

    override fun onSurveyClicked(surveyId: String, surveyPropositionId: String) = onSurveyAnswered(surveyId, surveyPropositionId)

    override fun onHashtagClicked(tag: String) {
        FeedTagActivity.start(requireActivity(), tag)
    }

    override fun onTopicSelected(item: PostItemUIModel, topic: Topic) {
        FeedTopicActivity.start(requireActivity(), topic, source, source)
    }

    override fun onTopicClicked(item: TopicsItemUIModel, topic: TopicsItemUIModel.TopicUIModel, source: String) {
        FeedTopicActivity.startWithId(requireActivity(), topic.uuid, source, this.source)
    }

    override fun onProfileClicked(userId: String) {
        ProfileActivity.openProfile(requireActivity(), userId, false, source)
    }

    override fun onUserClicked(userId: String) = onProfileClicked(userId)

    override fun onMoreClick(ownerId: String) = onProfileClicked(ownerId)

    override fun onUrlClicked(url: String) = openLink(url)

    override fun onCtaClick(url: String) = openLink(url)

    override fun onColoredImageClicked(item: ColoredImageCellItemUIModel) {
        viewModel.onContentItemClicked(item, item.deeplink)
        openLink(item.deeplink)
    }

    override fun onButtonItemClicked(item: ButtonItemUIModel) {
        viewModel.onContentItemClicked(item, item.deeplink)
        openLink(item.deeplink)
    }

    override fun onSectionGroupButtonClicked(item: SectionGroupButtonItemUIModel) {
        viewModel.onContentItemClicked(item, item.deeplink)
        openLink(item.deeplink)
    }

    override fun onPaywallButtonClicked(item: PaywallButtonItemUIModel) = openLink(item.deeplink)

    override fun onTitleClicked(item: TitleItemUIModel) = openLink(item.ctaDeeplink)

    override fun onSearchItemClicked(item: SectionGroupSearchItemUIModel) {
        viewModel.onContentItemClicked(item)
    }

    override fun onCanvasItemClicked(item: CanvasItemUIModel) {
        viewModel.onContentItemClicked(item)
    }

    override fun onZenroLiaClicked(item: ZenroLiaItemUIModel) {
        viewModel.onContentItemClicked(item)
    }

    override fun onCanvasV2Clicked(item: CanvasV2ItemUIModel) {
        viewModel.onContentItemClicked(item)
    }

    /** The countdown card's own button: the reminder of the start is set, or cancelled when it was. */
    override fun onCanvasV2Dismissed(item: CanvasV2ItemUIModel) {
        viewModel.toggleCanvasReminder(item)
    }

    override fun onCarouselCellClicked(item: CarouselItemUIModel.CarouselCellUIModel, view: View) {
        viewModel.onCarouselCellClicked(item)
        openLink(
            when (item) {
                is CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel -> item.deeplink
                is CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel -> item.deeplink
                is CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel -> item.deeplink
                is CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel -> item.deeplink
                is CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel -> null
            }
        )
    }

    override fun onCarouselMediaClicked(item: CarouselItemUIModel.CarouselCellUIModel, view: View) = onCarouselCellClicked(item, view)

    override fun onCarouselCellActionClicked(item: CarouselItemUIModel.CarouselCellUIModel, view: View) = onCarouselCellClicked(item, view)

    override fun onCarouselCellDismissed(item: CarouselItemUIModel.CarouselCellUIModel) {
        viewModel.onCarouselCellClicked(item)
    }

    override fun onCarouselItemsClicked(items: List<CarouselItemUIModel.CarouselCellUIModel>, position: Int, view: View) {
        items.getOrNull(position)?.let { onCarouselCellClicked(it, view) }
    }

    override fun onSectionGroupRowClicked(item: MosaicRowItemUIModel.MosaicCellUIModel, view: View) {
        viewModel.onMosaicCellClicked(item)
        openLink(
            when (item) {
                is MosaicRowItemUIModel.MosaicCellUIModel.PosterCellUIModel -> item.deeplink
                is MosaicRowItemUIModel.MosaicCellUIModel.SquareImageCellUIModel -> item.deeplink
            }
        )
    }

    override fun onTimelineCellClicked(item: TimelineCellUIModel, view: View) {
        viewModel.onTimelineCellClicked(item)
        openLink(item.deeplink)
    }

    override fun onSectionGroupTrioClicked(item: SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel, view: View) {
        viewModel.onTrioCellClicked(item)
        openLink(item.deeplink)
    }

    override fun onItemClick(item: SectionGroupRowImageItemUIModel, view: View) {
        viewModel.onSectionRowImageClicked(item)
        openLink(item.deeplink)
    }

    override fun onRowClick(item: SectionGroupSmallRowImageItemUIModel, view: View) {
        viewModel.onSectionSmallRowImageClicked(item)
        openLink(item.deeplink)
    }

    override fun onRowClick(item: SectionGroupRowCalendarItemUIModel, view: View) {
        viewModel.onSectionCalendarClicked(item)
        openLink(item.deeplink)
    }

    override fun onImageClick(item: JoinableGroupItemUIModel, image: View) {
        GroupActivity.startWithClubId(requireContext(), item.id, source)
    }

    override fun onJoinClick(item: JoinableGroupItemUIModel) {
        viewModel.joinGroup(item)
    }

    override fun onLeaveClick(item: JoinableGroupItemUIModel) {
        viewModel.leaveGroup(item)
    }

    override fun onAdvertisingVideoProgress(item: AdvertisingVideoItemUIModel, position: Long, duration: Long) {
        viewModel.onAdVideoWatched(item, position, duration)
    }

    override fun onAdvertisingVideoViewed(item: AdvertisingVideoItemUIModel, position: Long) {
        viewModel.onAdVideoDisplayed(item, position)
    }

    override fun onAdvertisingCarouselCtaClicked(item: AdvertisingCarouselItemUIModel, ctaUrl: String) {
        viewModel.onContentItemClicked(item, ctaUrl)
        openLink(ctaUrl)
    }

    override fun onAnswered(item: AdvertisingTrueFalseQuizItemUIModel, position: Int) {
        viewModel.onQuizClicked(item, position)
    }

    override fun onContinued(item: AdvertisingTrueFalseQuizItemUIModel) {
        viewModel.onQuizConverted(item)
        openLink(item.redirectionUrl)
    }

    override fun onCarouselPageChanged(item: AdvertisingSequencedSurveyItemUIModel, position: Int) {
        viewModel.onSurveyClicked(item, position)
    }

    override fun onCarouselAction(item: AdvertisingSequencedSurveyItemUIModel) {
        viewModel.onSurveyConverted(item)
        openLink(item.redirectionUrl)
    }

    override fun onBabyNavigationClicked(position: Int) {
        viewModel.refresh()
    }

    override fun onTodoListRequested() {
        PregnancyTodoListActivity.start(requireContext(), source, source)
    }

    override fun onTodoTaskChanged(todoItemUIModel: TodoItemUIModel, taskUIModel: TodoItemUIModel.TaskUIModel) {
        viewModel.onContentItemClicked(todoItemUIModel)
        viewModel.onTodoTaskToggled(taskUIModel)
    }

    override fun onEmptyRetryClicked() = onAdapterRefresh()

    override fun onEmptyItemClicked() = onAdapterRefresh()

    override fun onDestroyView() {
        recyclerView.adapter = null
        contentAdapter = null
        super.onDestroyView()
    }
}
