/*
 * Feeds a RecyclerView from a list of BaseItemUIModel items of many subtypes, and sends every user
 * action from the rows to one ContentListener. Each model subtype maps to an integer view type in
 * getItemViewType. onCreateViewHolder turns that view type into a holder with its inflated binding
 * and its callbacks, and onBindViewHolder casts the current item back to the model type that the
 * holder expects. ListAdapter diffs each submitted list off the main thread, using id for identity
 * and equals for content. For post and joinable-group rows it also builds a change payload, so
 * those rows can be updated from the fields that changed. After each commit, and on every scroll
 * callback, the adapter walks the visible positions and asks each RefreshableViewHolder to start
 * its animations.
 */
package app.content.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselViewHolder
import carousel2.CarouselAdapter
import me.AdvertisingAudioViewHolder
import me.AdvertisingCarouselViewHolder
import me.AdvertisingSequencedSurveyViewHolder
import me.AdvertisingSurveyViewHolder
import me.AdvertisingTrueFalseQuizViewHolder
import me.AdvertisingVideoViewHolder
import me.BabyNavigationViewHolder
import me.ButtonViewHolder
import me.ColoredImageViewHolder
import me.ComingSoonViewHolder
import me.ContentCellListener
import me.ContentErrorListener
import me.ContentItemListener
import me.CountdownViewHolder
import me.EmptyItemListener
import me.EmptyItemViewHolder
import me.EmptyViewHolder
import me.FallbackContentViewHolder
import me.ZenroLiaViewHolder
import me.JoinableGroupViewHolder
import me.MosaicRowViewHolder
import me.NativeAdViewHolder
import me.PaywallButtonViewHolder
import me.PlaceholderViewHolder
import me.PostViewHolder
import me.PostViewHolder2
import fr.quanevia.post.presentation.detail.activity.EditPostActivity
import me.PregnancyProgressViewHolder
import me.RowViewHolder
import me.SectionGroupButtonViewHolder
import me.SectionGroupRowCalendarViewHolder
import me.SectionGroupRowImageViewHolder
import me.SectionGroupRowTextViewHolder
import me.SectionGroupSearchViewHolder
import me.SectionGroupTrioViewHolder
import me.TextViewHolder
import me.TimelineViewHolder
import me.TitleViewHolder
import me.TodoViewHolder
import me.TopicsViewHolder
import app.binding2.AdTemplateBinding
import app.binding2.ButtonListItemBinding2
import app.binding2.ButtonRowBinding
import app.binding2.CardImageBinding3
import app.binding2.CardItemBinding2
import app.binding2.CardItemBinding3
import app.binding2.CardItemBinding4
import app.binding2.ConstraintCompatBinding
import app.binding2.FormWithSeparatorBinding
import app.binding2.FrameLayoutBinding
import app.binding2.FrameTextBinding
import app.binding2.IconTextPairBinding
import app.binding2.ImageTextBinding
import app.binding2.ImageTextPairBinding
import app.binding2.ListItemDetailBinding
import app.binding2.PlainViewBinding
import app.binding2.PostBinding
import app.binding2.PostBinding2
import app.binding2.PostHeaderRecyclerBinding
import app.binding2.PostHeaderRecyclerSeparatorBinding
import app.binding2.PostItemBinding2
import app.binding2.PostListBinding
import app.binding2.PostSurveyBinding
import app.binding2.PrimaryButtonCardBinding
import app.binding2.RecyclerViewBinding
import app.binding2.ShimmerBinding2
import app.binding2.ShimmerLoadingBinding
import app.binding2.ShimmerPlaceholderBinding
import app.binding2.SimpleTextBinding
import app.binding2.SingleTextBinding
import app.binding2.SingleTextBinding2
import app.binding2.TextRootBinding
import app.binding2.ThreeItemRowsBinding
import app.binding2.TwoContainerBinding
import app.binding2.TwoLinearBinding
import app.binding2.TwoTextsBinding
import databinding.VideoCardBinding
import app.binding2.ViewRootBinding
import app.binding2.WaveformBinding
import fr.quanevia.content.presentation.model.AdvertisingAudioItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingCarouselItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSurveyItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingVideoItemUIModel
import fr.quanevia.content.presentation.model.BabyNavigationItemUIModel
import fr.quanevia.content.presentation.model.ButtonItemUIModel
import fr.quanevia.content.presentation.model.CanvasItemUIModel
import fr.quanevia.content.presentation.model.CanvasV2ItemUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel
import fr.quanevia.content.presentation.model.ColoredImageCellItemUIModel
import fr.quanevia.content.presentation.model.ComingSoonUIModel
import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.ErrorItemUIModel
import fr.quanevia.content.presentation.model.ZenroLiaItemUIModel
import fr.quanevia.content.presentation.model.JoinableGroupItemUIModel
import fr.quanevia.content.presentation.model.MosaicRowItemUIModel
import fr.quanevia.content.presentation.model.NativeAdItemUIModel
import fr.quanevia.content.presentation.model.PaywallButtonItemUIModel
import fr.quanevia.content.presentation.model.PlaceholderItemUIModel
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.content.presentation.model.PregnancyProgressItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupButtonItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupRowCalendarItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupRowImageItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupSearchItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupSmallRowImageItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupTitleItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupTrioItemUIModel
import fr.quanevia.content.presentation.model.SeparatorItemUIModel
import fr.quanevia.content.presentation.model.TimelineCellUIModel
import fr.quanevia.content.presentation.model.TitleItemUIModel
import fr.quanevia.content.presentation.model.TodoItemUIModel
import fr.quanevia.content.presentation.model.TopicsItemUIModel
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.items.Topic
import viewholders.RefreshableViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

/**
 * recyclerView is the list whose layout manager refreshVisibleHolders reads. The same instance is
 * also handed to several holders and is used as the clicked view for editorial carousel cells.
 * contentListener receives every forwarded callback and is passed straight to holders that take
 * one of its parent interfaces.
 */
class ContentListAdapter(
    private val recyclerView: RecyclerView,
    private val contentListener: ContentListener,
) : ListAdapter<BaseItemUIModel, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<BaseItemUIModel>() {
    /**
     * DiffUtil calls this only for pairs that areItemsTheSame has already matched. It relies on
     * the models' equals, so a change to any field that equals ignores never causes a rebind.
     */
    override fun areContentsTheSame(
        oldItem: BaseItemUIModel,
        newItem: BaseItemUIModel
    ) = oldItem == newItem

    /**
     * Identity is the id alone. Two items of different subtypes that share an id count as the same
     * item, so the diff reports a change and not a removal plus an insertion.
     */
    override fun areItemsTheSame(
        oldItem: BaseItemUIModel,
        newItem: BaseItemUIModel
    ) = oldItem.id == newItem.id

    /**
     * DiffUtil reaches this only when areItemsTheSame is true and areContentsTheSame is false, and
     * the returned object arrives as payloads[0] in the three-argument onBindViewHolder. For
     * example, an old post with commentsCount 3 and a new one with commentsCount 4 and the same
     * reactionsCount yield [COMMENTS_COUNT].
     */
    override fun getChangePayload(
        oldItem: BaseItemUIModel,
        newItem: BaseItemUIModel
    ): Any? = if (
        oldItem is PostItemUIModel &&
        newItem is PostItemUIModel
    ) {
        // A list is returned only when at least one count changed. When neither count changed the
        // result is null, and the row gets a full bind.
        mutableListOf<PostViewHolder2.PostPayload>().also { payloads ->
            if (oldItem.commentsCount != newItem.commentsCount) {
                // When both counts change, the list is [COMMENTS_COUNT, REACTIONS_CHANGED] in that
                // order.
                payloads.add(PostViewHolder2.PostPayload.COMMENTS_COUNT)
            }
            if (oldItem.reactionsCount != newItem.reactionsCount) {
                // reactionsCount is compared with !=, so the check follows that type's equals. If
                // reactionsCount is a list, a change to any entry counts as a change.
                payloads.add(PostViewHolder2.PostPayload.REACTIONS_CHANGED)
            }
        }.takeIf { it.isNotEmpty() }
    } else if (
        oldItem is JoinableGroupItemUIModel &&
        newItem is JoinableGroupItemUIModel &&
        oldItem.hasJoined != newItem.hasJoined
    ) {
        // This branch is taken only when hasJoined flips. A group whose other fields change while
        // hasJoined stays the same falls through to the super branch.
        listOf(JoinableGroupViewHolder.ChangePayload.JOINED)
    } else {
        // The default ItemCallback returns null, so every other change gets a full bind through
        // the two-argument onBindViewHolder. This includes a post compared with an item of another
        // subtype that shares its id.
        super.getChangePayload(oldItem, newItem)
    }
}) {

    // These view-type keys must stay distinct, because RecyclerView pools and reuses holders per
    // view type. getItemViewType returns them, and onCreateViewHolder must have a branch for each
    // one it returns.
    companion object {
        /**
         * This negative key is returned for BaseItemUIModel.EmptyItemUIModel and creates an
         * EmptyItemViewHolder.
         */
        private const val EMPTY_VIEW_TYPE = -1
        /**
         * Loader rows get a FallbackContentViewHolder. onBindViewHolder has no branch for that
         * holder, so the shimmer layout is shown as inflated.
         */
        private const val LOADER_VIEW_TYPE = 0
        private const val BUTTON_VIEW_TYPE = 1
        private const val TODO_VIEW_TYPE = 2
        private const val TOPICS_VIEW_TYPE = 3
        private const val ERROR_VIEW_TYPE = 4
        private const val TITLE_VIEW_TYPE = 5
        private const val CAROUSEL_VIEW_TYPE = 6
        private const val MOSAIC_ROW_VIEW_TYPE = 7
        /**
         * Post rows use PostViewHolder2, the only holder besides JoinableGroupViewHolder that
         * receives partial payload binds.
         */
        private const val POST_VIEW_TYPE = 8
        private const val PLACEHOLDER_VIEW_TYPE = 9
        private const val PREGNANCY_PROGRESS_VIEW_TYPE = 10
        private const val NATIVE_AD_VIEW_TYPE = 11
        /**
         * getItemViewType returns this key for CanvasItemUIModel, which is shown by
         * PostViewHolder, not PostViewHolder2.
         */
        private const val POST_V_2_VIEW_TYPE = 13
        private const val ADVERTISING_VIDEO_VIEW_TYPE = 14
        private const val ADVERTISING_SURVEY_VIEW_TYPE = 15
        private const val ADVERTISING_CAROUSEL_VIEW_TYPE = 16
        /**
         * getItemViewType returns this key for ZenroLiaItemUIModel.
         */
        private const val EDITO_VIEW_TYPE = 17
        private const val BABY_NAVIGATION_VIEW_TYPE = 18
        private const val SECTION_GROUP_BUTTON_VIEW_TYPE = 19
        /**
         * getItemViewType returns this key for PlaceholderItemUIModel. Its
         * SectionGroupRowTextViewHolder has no bind branch, so the inflated view is shown
         * unchanged.
         */
        private const val SECTION_GROUP_PLACEHOLDER_VIEW_TYPE = 20
        private const val SECTION_GROUP_ROW_IMAGE_VIEW_TYPE = 21
        /**
         * Separator rows use EmptyViewHolder, which has no bind branch either.
         */
        private const val SEPARATOR_VIEW_TYPE = 22
        private const val SECTION_GROUP_TITLE_VIEW_TYPE = 23
        private const val SECTION_GROUP_TRIO_VIEW_TYPE = 24
        private const val PAYWALL_BUTTON_VIEW_TYPE = 25
        private const val SECTION_GROUP_ROW_SMALL_IMAGE_VIEW_TYPE = 27
        private const val SECTION_GROUP_ROW_CALENDAR_VIEW_TYPE = 28
        private const val SECTION_GROUP_SEARCH_VIEW_TYPE = 29
        private const val TIMELINE_VIEW_TYPE = 30
        private const val COMING_SOON_VIEW_TYPE = 31
        private const val COLORED_IMAGE_VIEW_TYPE = 32
        private const val JOINABLE_GROUP_VIEW_TYPE = 33
        private const val ADVERTISING_AUDIO_VIEW_TYPE = 34
        private const val ADVERTISING_TRUE_FALSE_QUIZ_VIEW_TYPE = 35
        private const val ADVERTISING_SEQUENCED_SURVEY_VIEW_TYPE = 36
        /**
         * getItemViewType returns this key for CanvasV2ItemUIModel, whose rows are built as
         * CountdownViewHolder.
         */
        private const val CANVAS_V2_VIEW_TYPE = 37
    }

    // Because it extends these holder listener interfaces, one implementation can be passed
    // directly to SectionGroupRowImageViewHolder, RowViewHolder, SectionGroupRowCalendarViewHolder
    // and JoinableGroupViewHolder. The methods declared below are the targets of the adapter's
    // forwarding lambdas and listener objects.
    interface ContentListener :
        EmptyItemListener,
        SectionGroupRowImageViewHolder.TextRowClickListener,
        RowViewHolder.OnRowClickListener,
        SectionGroupRowCalendarViewHolder.RowClickListener,
        JoinableGroupViewHolder.JoinableGroupListener,
        ContentCellListener,
        ContentItemListener,
        ContentErrorListener {
        /**
         * PostViewHolder2's onPostClicked calls this.
         */
        fun onPostClicked(post: PostItemUIModel)

        fun onColoredImageClicked(item: ColoredImageCellItemUIModel)

        fun onPostCommentsClicked(post: PostItemUIModel)

        fun onTodoListRequested()

        /**
         * The arguments arrive as (item, position, duration). The holder reports (duration,
         * currentTime), and the adapter reorders them.
         */
        fun onAdvertisingVideoProgress(item: AdvertisingVideoItemUIModel, position: Long, duration: Long)

        /**
         * PostViewHolder2 reports (duration, watchTime), and the adapter forwards them as
         * (watchTime, duration).
         */
        fun onPostVideoProgress(data: PostItemUIModel, position: Long, duration: Long)

        /**
         * The PostViewHolder built for CanvasItemUIModel rows calls this.
         */
        fun onCanvasItemClicked(item: CanvasItemUIModel)

        fun onZenroLiaClicked(item: ZenroLiaItemUIModel)

        /**
         * Both onVideoSeeked and onVideoPositionUpdated of PostViewHolder2 land here with the same
         * arguments, so the receiver cannot tell a seek from a position update.
         */
        fun onPostViewed(data: PostItemUIModel, position: Long)

        fun onButtonItemClicked(item: ButtonItemUIModel)

        /**
         * oldReaction carries the previous reaction that the holder reports, and is null when it
         * reports none.
         */
        fun onPostReactionChanged(post: PostItemUIModel, newReaction: ReactionType, oldReaction: ReactionType?)

        fun onCanvasV2Clicked(item: CanvasV2ItemUIModel)

        /**
         * Vertical-image, calendar and club carousel cells call this with the view that was
         * clicked. Editorial cells call it with the adapter's recyclerView.
         */
        fun onCarouselCellClicked(item: CarouselItemUIModel.CarouselCellUIModel, view: View)

        /**
         * The advertising video holder's onVideoPositionChanged feeds this.
         */
        fun onAdvertisingVideoViewed(item: AdvertisingVideoItemUIModel, position: Long)

        fun onPostShareClicked(post: PostItemUIModel)

        fun onPostMenuClicked(item: PostItemUIModel)

        fun onTimelineCellClicked(item: TimelineCellUIModel, view: View)

        /**
         * Both PostViewHolder2 and AdvertisingSurveyViewHolder reach this, and the two ids alone
         * do not say which one called.
         */
        fun onSurveyAnswered(surveyId: String, surveyPropositionId: String)

        fun onPostDetailsClicked(data: PostItemUIModel)

        fun onSectionGroupButtonClicked(item: SectionGroupButtonItemUIModel)

        /**
         * This is fed by onReactionClicked and carries no previous reaction. onPostReactionChanged
         * is the call that carries one.
         */
        fun onPostReactionSelected(post: PostItemUIModel, reaction: ReactionType)

        fun onTitleClicked(item: TitleItemUIModel)

        fun onPaywallButtonClicked(item: PaywallButtonItemUIModel)

        /**
         * Calls from this adapter always pass the source "top topics card".
         */
        fun onTopicClicked(item: TopicsItemUIModel, topic: TopicsItemUIModel.TopicUIModel, source: String)

        /**
         * This is redeclared from a parent interface. The adapter calls it for author taps on
         * canvas posts and for "more" taps on advertising carousels.
         */
        override fun onUserClicked(userId: String)

        /**
         * The ctaUrl argument receives the itemId that AdvertisingCarouselViewHolder reports.
         */
        fun onAdvertisingCarouselCtaClicked(item: AdvertisingCarouselItemUIModel, ctaUrl: String)

        /**
         * MosaicRowViewHolder's click lambda feeds this, passing the cell and its view.
         */
        fun onSectionGroupRowClicked(item: MosaicRowItemUIModel.MosaicCellUIModel, view: View)

        fun onHashtagClicked(tag: String)

        fun onSurveyClicked(surveyId: String, surveyPropositionId: String)

        /**
         * Topic taps inside PostViewHolder2 arrive here as onTopicClicked.
         */
        fun onTopicSelected(item: PostItemUIModel, topic: Topic)

        /**
         * The parameter named position receives the id that BabyNavigationViewHolder passes to
         * onNavigate.
         */
        fun onBabyNavigationClicked(position: Int)

        /**
         * Author taps on posts and on advertising videos call this. So do post taps on advertising
         * surveys, each with the owner's id.
         */
        fun onProfileClicked(userId: String)

        fun onSearchItemClicked(item: SectionGroupSearchItemUIModel)

        /**
         * The holder's List<PostItemUIModel.ItemReactionCountUIModel> arrives typed as List<*>, so
         * the receiver must check element types itself.
         */
        fun onPostReactionsUpdated(id: String, reactionsCount: List<*>)

        /**
         * videoPosition is the post's video?.videoWatchTime. It falls back to 0 when the post has
         * no video or no saved time.
         */
        fun onPostTapped(data: PostItemUIModel, videoPosition: Long)

        fun onPostOpened(post: PostItemUIModel)

        /**
         * Readable-image carousel cells pass the whole list and the index of the tapped cell.
         */
        fun onCarouselItemsClicked(items: List<CarouselItemUIModel.CarouselCellUIModel>, position: Int, view: View)

        fun onCarouselMediaClicked(item: CarouselItemUIModel.CarouselCellUIModel, view: View)

        /**
         * CountdownViewHolder's onDetailClick, not a dismiss action, is what calls this.
         */
        fun onCanvasV2Dismissed(item: CanvasV2ItemUIModel)

        fun onCarouselCellActionClicked(item: CarouselItemUIModel.CarouselCellUIModel, view: View)

        fun onTodoTaskChanged(todoItemUIModel: TodoItemUIModel, taskUIModel: TodoItemUIModel.TaskUIModel)

        /**
         * A tap on an error row's RetryViewHolder calls this.
         */
        fun onEmptyRetryClicked()

        /**
         * stages holds the MaternityStageEntity list that PostViewHolder2 reports.
         */
        fun onPostStageChanged(item: PostItemUIModel, stages: List<*>)

        /**
         * The advertising video holder calls this from onVideoClicked with the URL it was given.
         */
        fun onUrlClicked(url: String)

        /**
         * SectionGroupTrioViewHolder's click lambda calls this with the cell and its view.
         */
        fun onSectionGroupTrioClicked(item: SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel, view: View)

        fun onCarouselCellDismissed(item: CarouselItemUIModel.CarouselCellUIModel)
    }

    // Lets every visible holder that supports it refresh itself.
    private fun refreshVisibleHolders() {
        // The cast throws when the RecyclerView's layout manager is null, or is not a
        // LinearLayoutManager or a subclass of it. Any layout change on the screen must keep that
        // type.
        val layoutManager =
            recyclerView.layoutManager as LinearLayoutManager

        // Both lookups include partly visible rows, so rows cut off at the edges are refreshed
        // too.
        val first =
            layoutManager.findFirstVisibleItemPosition()

        val last =
            layoutManager.findLastVisibleItemPosition()

        // When positions 4 to 9 are on screen, this checks six holders each time it runs.
        for (position in first..last) {
            // This looks up the constructor's recyclerView, not the one passed to the scroll
            // callback. A null result, meaning no holder was found, is skipped by the is check
            // below.
            val holder = recyclerView.findViewHolderForAdapterPosition(position)

            if (holder is RefreshableViewHolder) {
                // This runs on every scroll callback and after every commit, so startAnimations is
                // called again and again on the same holder. It has to cope with animations that
                // are already running.
                holder.startAnimations()
            }
        }
    }

    // The caller's callback runs first and synchronously. The refresh is then posted to the view's
    // message queue, so it runs on a later main-thread pass and not inside ListAdapter's commit
    // callback.
    private fun onListCommitted(commitCallback: Runnable) {
        commitCallback.run()
        recyclerView.post {
            postVisibleRefresh()
        }
    }
    private fun postVisibleRefresh() {
        refreshVisibleHolders()
    }

    // ListAdapter diffs on a background thread and commits on the main thread. If another list is
    // submitted before this diff finishes, this commit is dropped and commitCallback never runs.
    // Submitting the same list instance skips the diff and runs the callback at once, so edits
    // made in place to the current list go unseen; pass a new list instead.
    fun submitItems(
        items: List<BaseItemUIModel>,
        commitCallback: Runnable
    ) {
        // This lambda is ListAdapter's commit callback, so onListCommitted runs only once the new
        // list is current.
        submitList(items) {
            onListCommitted(commitCallback)
        }
    }

    // A scroll listener is added to the RecyclerView that the adapter is attached to. RecyclerView
    // also calls onScrolled with dx and dy of 0 when the visible range changes after a layout, so
    // those moments trigger a refresh too.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // This ignores dx and dy, so every scroll step walks all visible positions.
                refreshVisibleHolders()
            }
        })
    }

    // The when has no else branch, so it must cover every subtype of BaseItemUIModel. Adding a
    // new item type fails to compile until it is mapped here.
    override fun getItemViewType(position: Int): Int =
        when (currentList[position]) {
            is BaseItemUIModel.LoaderItemUIModel -> LOADER_VIEW_TYPE
            is ButtonItemUIModel -> BUTTON_VIEW_TYPE
            is TodoItemUIModel -> TODO_VIEW_TYPE
            is TopicsItemUIModel -> TOPICS_VIEW_TYPE
            is ErrorItemUIModel -> ERROR_VIEW_TYPE
            is TitleItemUIModel -> TITLE_VIEW_TYPE
            is CarouselItemUIModel -> CAROUSEL_VIEW_TYPE
            is MosaicRowItemUIModel -> MOSAIC_ROW_VIEW_TYPE
            is PostItemUIModel -> POST_VIEW_TYPE
            is PregnancyProgressItemUIModel -> PREGNANCY_PROGRESS_VIEW_TYPE
            is BaseItemUIModel.EmptyItemUIModel -> EMPTY_VIEW_TYPE
            is NativeAdItemUIModel -> NATIVE_AD_VIEW_TYPE
            is CanvasItemUIModel -> POST_V_2_VIEW_TYPE
            is CanvasV2ItemUIModel -> CANVAS_V2_VIEW_TYPE
            is AdvertisingVideoItemUIModel -> ADVERTISING_VIDEO_VIEW_TYPE
            is AdvertisingSurveyItemUIModel -> ADVERTISING_SURVEY_VIEW_TYPE
            is AdvertisingCarouselItemUIModel -> ADVERTISING_CAROUSEL_VIEW_TYPE
            is ZenroLiaItemUIModel -> EDITO_VIEW_TYPE
            is BabyNavigationItemUIModel -> BABY_NAVIGATION_VIEW_TYPE
            is SectionGroupButtonItemUIModel -> SECTION_GROUP_BUTTON_VIEW_TYPE
            is SectionGroupSearchItemUIModel -> SECTION_GROUP_SEARCH_VIEW_TYPE
            is PlaceholderItemUIModel -> SECTION_GROUP_PLACEHOLDER_VIEW_TYPE
            is SectionGroupRowImageItemUIModel -> SECTION_GROUP_ROW_IMAGE_VIEW_TYPE
            is SeparatorItemUIModel -> SEPARATOR_VIEW_TYPE
            is SectionGroupTitleItemUIModel -> SECTION_GROUP_TITLE_VIEW_TYPE
            is SectionGroupTrioItemUIModel -> SECTION_GROUP_TRIO_VIEW_TYPE
            is PaywallButtonItemUIModel -> PAYWALL_BUTTON_VIEW_TYPE
            is SectionGroupSmallRowImageItemUIModel -> SECTION_GROUP_ROW_SMALL_IMAGE_VIEW_TYPE
            is SectionGroupRowCalendarItemUIModel -> SECTION_GROUP_ROW_CALENDAR_VIEW_TYPE
            is TimelineCellUIModel -> TIMELINE_VIEW_TYPE
            is ComingSoonUIModel -> COMING_SOON_VIEW_TYPE
            is ColoredImageCellItemUIModel -> COLORED_IMAGE_VIEW_TYPE
            is JoinableGroupItemUIModel -> JOINABLE_GROUP_VIEW_TYPE
            is AdvertisingAudioItemUIModel -> ADVERTISING_AUDIO_VIEW_TYPE
            is AdvertisingTrueFalseQuizItemUIModel -> ADVERTISING_TRUE_FALSE_QUIZ_VIEW_TYPE
            is AdvertisingSequencedSurveyItemUIModel -> ADVERTISING_SEQUENCED_SURVEY_VIEW_TYPE
        }

    // Every branch inflates with attachToParent false, because RecyclerView adds the item view to
    // its parent itself, while parent still supplies the layout params. The view type comes from
    // getItemViewType, so each key returned there needs a branch here.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).run {
            // Any view type with no branch falls to SimpleViewHolder, and onBindViewHolder has no
            // bind branch for that holder.
            when (viewType) {
            LOADER_VIEW_TYPE -> FallbackContentViewHolder(
                ShimmerLoadingBinding.inflate(
                    this,
                    parent,
                    false,
                )
            )

            // PlaceholderViewHolder has no branch in onBindViewHolder, so its shimmer layout is
            // never bound.
            PLACEHOLDER_VIEW_TYPE -> PlaceholderViewHolder(
                ShimmerBinding2.inflate(
                    this,
                    parent,
                    false,
                )
            )

            // Every post callback but Edit is forwarded unchanged to contentListener. This holder also
            // handles partial updates from the payloads produced in getChangePayload.
            POST_VIEW_TYPE -> PostViewHolder2(
                PostBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                object : PostViewHolder2.PostListener {
                    override fun onPostOpened(post: PostItemUIModel) {
                        contentListener.onPostOpened(post)
                    }

                    override fun onVideoRequested(post: PostItemUIModel) {
                        // A post whose video has videoWatchTime 12000 produces onPostTapped(post,
                        // 12000). With no video, or no saved time, the position sent is 0.
                        contentListener.onPostTapped(post, post.video?.videoWatchTime ?: 0)
                    }

                    override fun onVideoProgressUpdated(post: PostItemUIModel, duration: Long, watchTime: Long) {
                        // The holder's order is (duration, watchTime) and the listener's is
                        // (position, duration). Duration 60000 with watchTime 15000 therefore
                        // becomes onPostVideoProgress(post, 15000, 60000).
                        contentListener.onPostVideoProgress(post, watchTime, duration)
                    }

                    override fun onVideoSeeked(post: PostItemUIModel, watchTime: Long) {
                        // Seeks are reported through onPostViewed, the same method that
                        // onVideoPositionUpdated uses below.
                        contentListener.onPostViewed(post, watchTime)
                    }

                    override fun onReactionChanged(post: PostItemUIModel, reaction: ReactionType, previous: ReactionType?) {
                        contentListener.onPostReactionChanged(post, reaction, previous)
                    }

                    override fun onReactionsClicked(post: PostItemUIModel) {
                        // A tap on the reaction counts opens details through onPostDetailsClicked
                        // rather than a reactions-specific call.
                        contentListener.onPostDetailsClicked(post)
                    }

                    override fun onMoreClicked(post: PostItemUIModel) {
                        contentListener.onPostMenuClicked(post)
                    }

                    override fun onPostClicked(post: PostItemUIModel) {
                        contentListener.onPostClicked(post)
                    }

                    override fun onReactionClicked(post: PostItemUIModel, reaction: ReactionType) {
                        contentListener.onPostReactionSelected(post, reaction)
                    }

                    override fun onHashtagClicked(hashtag: String) {
                        contentListener.onHashtagClicked(hashtag)
                    }

                    override fun onSurveyAnswered(surveyId: String, surveyPropositionId: String) {
                        contentListener.onSurveyAnswered(surveyId, surveyPropositionId)
                    }

                    override fun onTopicClicked(post: PostItemUIModel, topic: Topic) {
                        contentListener.onTopicSelected(post, topic)
                    }

                    override fun onAuthorClicked(userId: String) {
                        contentListener.onProfileClicked(userId)
                    }

                    override fun onReactionsDetailOpened(postId: String, reactions: List<PostItemUIModel.ItemReactionCountUIModel>) {
                        // The typed reaction list is passed on as List<*>.
                        contentListener.onPostReactionsUpdated(postId, reactions)
                    }

                    override fun onVideoPositionUpdated(post: PostItemUIModel, position: Long) {
                        contentListener.onPostViewed(post, position)
                    }

                    /** The own post's "Edit" option. */
                    override fun onVideoRetried(post: PostItemUIModel) {
                        // This starts the activity from parent.context, passing the post's id and
                        // description. contentListener is not told about the edit.
                        EditPostActivity.start(parent.context, post.id, post.description)
                    }

                    override fun onMaternityStagesClicked(post: PostItemUIModel, list: List<MaternityStageEntity>) {
                        contentListener.onPostStageChanged(post, list)
                    }
                },
            )

            // Error rows get their retry action here. The button text is set at bind time from
            // isNoConnectionError.
            ERROR_VIEW_TYPE -> RetryViewHolder(
                ButtonRowBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                {
                    contentListener.onEmptyRetryClicked()
                },
            )

            TITLE_VIEW_TYPE -> TitleViewHolder(
                TwoTextsBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                {
                    contentListener.onTitleClicked(it)
                },
            )

            // Native ads take no listener; the content is filled in by bindNativeAd at bind time.
            NATIVE_AD_VIEW_TYPE -> NativeAdViewHolder(
                AdTemplateBinding.inflate(
                    this,
                    parent,
                    false,
                ),
            )

            // The outer RecyclerView is passed in along with the cell listener. Carousel cell
            // callbacks are forwarded to contentListener by kind of cell.
            CAROUSEL_VIEW_TYPE -> CarouselViewHolder(
                RecyclerViewBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                object : CarouselAdapter.CarouselListener {
                    override fun onVerticalImageClicked(item: CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel, view: View) {
                        contentListener.onCarouselCellClicked(item, view)
                    }

                    override fun onReadableImageClicked(
                        items: List<CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel>,
                        position: Int,
                        view: View,
                    ) {
                        // The full list and the tapped index are passed on, so the receiver sees
                        // the neighbouring readable images too.
                        contentListener.onCarouselItemsClicked(items, position, view)
                    }

                    override fun onCalendarClicked(item: CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel, view: View) {
                        contentListener.onCarouselCellClicked(item, view)
                    }

                    override fun onClubClicked(item: CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel, view: View) {
                        contentListener.onCarouselCellClicked(item, view)
                    }

                    // The editorial cell gives no view of its own; the list stands for it.
                    override fun onZenroLiaClicked(item: CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel) {
                        contentListener.onCarouselCellClicked(item, recyclerView)
                    }
                },
                recyclerView,
            )

            // The mosaic holder gets the adapter's recyclerView and a lambda that forwards the
            // tapped cell and its view.
            MOSAIC_ROW_VIEW_TYPE -> MosaicRowViewHolder(
                TwoContainerBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                recyclerView,
                { item, strongRef ->
                    contentListener.onSectionGroupRowClicked(item, strongRef)
                },
            )

            // Rows for CanvasItemUIModel use PostBinding2 and the older PostViewHolder.
            POST_V_2_VIEW_TYPE -> PostViewHolder(
                PostBinding2.inflate(
                    this,
                    parent,
                    false,
                ),
                object : PostViewHolder.PostListener {
                    override fun onItemClick(item: CanvasItemUIModel) {
                        contentListener.onCanvasItemClicked(item)
                    }

                    // Author taps here go to onUserClicked, while PostViewHolder2 sends author
                    // taps to onProfileClicked.
                    override fun onAuthorClick(ownerId: String) {
                        contentListener.onUserClicked(ownerId)
                    }
                },
            )

            // TopicsViewHolder gets its click handler at bind time, not here.
            TOPICS_VIEW_TYPE -> TopicsViewHolder(
                TwoLinearBinding.inflate(
                    this,
                    parent,
                    false,
                ),
            )

            ADVERTISING_VIDEO_VIEW_TYPE -> AdvertisingVideoViewHolder(
                PostItemBinding2.inflate(
                    this,
                    parent,
                    false,
                ),
                object : AdvertisingVideoViewHolder.PostVideoListener {
                    override fun onAuthorClick(item: AdvertisingVideoItemUIModel) {
                        // The profile id comes from the item's ownerId.
                        contentListener.onProfileClicked(item.ownerId)
                    }

                    override fun onVideoProgress(item: AdvertisingVideoItemUIModel, duration: Long, currentTime: Long) {
                        // The holder's (duration, currentTime) is reordered to (currentTime,
                        // duration), matching the post video path.
                        contentListener.onAdvertisingVideoProgress(item, currentTime, duration)
                    }

                    override fun onVideoPositionChanged(item: AdvertisingVideoItemUIModel, time: Long) {
                        contentListener.onAdvertisingVideoViewed(item, time)
                    }

                    override fun onVideoClicked(url: String) {
                        contentListener.onUrlClicked(url)
                    }
                },
            )

            ADVERTISING_SURVEY_VIEW_TYPE -> AdvertisingSurveyViewHolder(
                PostSurveyBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                object : AdvertisingSurveyViewHolder.PostListener {
                    override fun onPostClicked(item: AdvertisingSurveyItemUIModel) {
                        // A post tap on an advertising survey opens the owner's profile through
                        // onProfileClicked.
                        contentListener.onProfileClicked(item.ownerId)
                    }

                    override fun onSurveyAnswered(surveyId: String, surveyPropositionId: String) {
                        contentListener.onSurveyAnswered(surveyId, surveyPropositionId)
                    }
                },
            )

            ADVERTISING_CAROUSEL_VIEW_TYPE -> AdvertisingCarouselViewHolder(
                PostListBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                object : AdvertisingCarouselViewHolder.OnCarouselActionListener {
                    override fun onCarouselItemClick(model: AdvertisingCarouselItemUIModel, itemId: String) {
                        // The itemId from the carousel holder is passed as the ctaUrl argument.
                        contentListener.onAdvertisingCarouselCtaClicked(model, itemId)
                    }

                    override fun onMoreClick(ownerId: String) {
                        contentListener.onUserClicked(ownerId)
                    }
                },
            )

            EDITO_VIEW_TYPE -> ZenroLiaViewHolder(
                CardItemBinding2.inflate(
                    this,
                    parent,
                    false,
                ),
                object : ZenroLiaViewHolder.ZenroLiaListener {
                    override fun onEditoClicked(item: ZenroLiaItemUIModel) {
                        contentListener.onZenroLiaClicked(item)
                    }
                },
            )

            // Empty rows forward onEmptyItemClicked through a small listener object.
            EMPTY_VIEW_TYPE -> EmptyItemViewHolder(
                PrimaryButtonCardBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                object : EmptyItemListener {
                    override fun onEmptyItemClicked() {
                        contentListener.onEmptyItemClicked()
                    }
                },
            )

            // The id given to onNavigate is passed unchanged as the position argument.
            BABY_NAVIGATION_VIEW_TYPE -> BabyNavigationViewHolder(
                ListItemDetailBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                object : BabyNavigationViewHolder.NavigationListener {
                    override fun onNavigate(id: Int) {
                        contentListener.onBabyNavigationClicked(id)
                    }
                },
            )

            // ButtonViewHolder and SectionGroupButtonViewHolder get their click lambdas in
            // onBindViewHolder, so a new lambda is created on each bind.
            BUTTON_VIEW_TYPE -> ButtonViewHolder(
                SingleTextBinding.inflate(
                    this,
                    parent,
                    false,
                ),
            )

            SECTION_GROUP_BUTTON_VIEW_TYPE -> SectionGroupButtonViewHolder(
                SimpleTextBinding.inflate(
                    this,
                    parent,
                    false,
                ),
            )

            SECTION_GROUP_SEARCH_VIEW_TYPE -> SectionGroupSearchViewHolder(
                FrameTextBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                {
                    contentListener.onSearchItemClicked(it)
                },
            )

            // PlaceholderItemUIModel rows reach this holder, and nothing binds it afterwards.
            SECTION_GROUP_PLACEHOLDER_VIEW_TYPE -> SectionGroupRowTextViewHolder(
                PlainViewBinding.inflate(
                    this,
                    parent,
                    false,
                ),
            )

            // contentListener serves as this holder's TextRowClickListener.
            SECTION_GROUP_ROW_IMAGE_VIEW_TYPE -> SectionGroupRowImageViewHolder(
                ImageTextPairBinding.inflate(
                    this,
                    parent,
                    false,
                ),
                contentListener,
            )

            SEPARATOR_VIEW_TYPE -> EmptyViewHolder(
                ViewRootBinding.inflate(
                    this,
                    parent,
                    false,
                ),
            )

            // Section-group titles are bound by TextViewHolder.
            SECTION_GROUP_TITLE_VIEW_TYPE -> TextViewHolder(
                TextRootBinding.inflate(
                    this,
                    parent,
                    false,
                ),
            )

            // The trio holder forwards the tapped caption-image cell and its view.
            SECTION_GROUP_TRIO_VIEW_TYPE -> SectionGroupTrioViewHolder(
                ThreeItemRowsBinding.inflate(this, parent, false),
                { item, strongRef ->
                    contentListener.onSectionGroupTrioClicked(item, strongRef)
                },
            )

            PREGNANCY_PROGRESS_VIEW_TYPE -> PregnancyProgressViewHolder(
                ShimmerPlaceholderBinding.inflate(this, parent, false),
            )

            PAYWALL_BUTTON_VIEW_TYPE -> PaywallButtonViewHolder(
                CardItemBinding4.inflate(
                    this,
                    parent,
                    false,
                ),
                {
                    contentListener.onPaywallButtonClicked(it)
                },
            )

            // Timeline cells forward the tapped item and its view to onTimelineCellClicked.
            TIMELINE_VIEW_TYPE -> TimelineViewHolder(
                CardItemBinding3.inflate(
                    this,
                    parent,
                    false,
                ),
                { item, strongRef ->
                    contentListener.onTimelineCellClicked(item, strongRef)
                },
            )

            COLORED_IMAGE_VIEW_TYPE -> ColoredImageViewHolder(
                CardImageBinding3.inflate(
                    this,
                    parent,
                    false,
                ),
                {
                    contentListener.onColoredImageClicked(it)
                },
            )

            // Small image rows use RowViewHolder, with contentListener as its OnRowClickListener.
            SECTION_GROUP_ROW_SMALL_IMAGE_VIEW_TYPE -> RowViewHolder(
                ImageTextBinding.inflate(this, parent, false),
                contentListener,
            )

            // Calendar rows take contentListener as their RowClickListener.
            SECTION_GROUP_ROW_CALENDAR_VIEW_TYPE -> SectionGroupRowCalendarViewHolder(
                IconTextPairBinding.inflate(this, parent, false),
                contentListener,
            )

            TODO_VIEW_TYPE -> TodoViewHolder(
                ConstraintCompatBinding.inflate(this, parent, false),
            )

            COMING_SOON_VIEW_TYPE -> ComingSoonViewHolder(
                SingleTextBinding2.inflate(this, parent, false),
            )

            // This holder takes contentListener as its JoinableGroupListener. It also receives
            // JOINED payloads in the three-argument onBindViewHolder.
            JOINABLE_GROUP_VIEW_TYPE -> JoinableGroupViewHolder(
                ButtonListItemBinding2.inflate(this, parent, false),
                contentListener,
            )

            ADVERTISING_AUDIO_VIEW_TYPE -> AdvertisingAudioViewHolder(
                WaveformBinding.inflate(this, parent, false),
                contentListener,
            )

            // Both the quiz holder and the sequenced survey holder below receive the adapter's
            // recyclerView as well as contentListener.
            ADVERTISING_TRUE_FALSE_QUIZ_VIEW_TYPE -> AdvertisingTrueFalseQuizViewHolder(
                PostHeaderRecyclerSeparatorBinding.inflate(this, parent, false),
                recyclerView,
                contentListener,
            )

            ADVERTISING_SEQUENCED_SURVEY_VIEW_TYPE -> AdvertisingSequencedSurveyViewHolder(
                PostHeaderRecyclerBinding.inflate(this, parent, false),
                recyclerView,
                contentListener,
            )

            // Both callbacks of CountdownViewHolder map to the CanvasV2 listener methods: an
            // action click goes to onCanvasV2Clicked and a detail click to onCanvasV2Dismissed.
            CANVAS_V2_VIEW_TYPE -> CountdownViewHolder(
                FormWithSeparatorBinding.inflate(this, parent, false),
                object : CountdownViewHolder.CountdownListener {
                    override fun onActionClick(item: CanvasV2ItemUIModel) {
                        contentListener.onCanvasV2Clicked(item)
                    }

                    override fun onDetailClick(item: CanvasV2ItemUIModel) {
                        contentListener.onCanvasV2Dismissed(item)
                    }
                },
            )

            else -> SimpleViewHolder(
                FrameLayoutBinding.inflate(this, parent, false),
            )
        }
    }

    // Only payloads[0] is read. It is cast to a List and filtered to the holder's payload enum, so
    // other entries drop out, and a first payload that is not a list gives an empty list. For
    // example, [COMMENTS_COUNT] from getChangePayload reaches bindPayloads as a mutable list
    // holding that one value. A non-empty payload for any other holder leaves its views as they
    // were.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The payload list is empty when there was no payload at all, for example for new rows and
        // for changes where getChangePayload returned null.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is PostViewHolder2 ->
                    holder.bindPayloads(
                        getItem(position) as PostItemUIModel,
                        (payloads[0] as? List<*>)
                            ?.filterIsInstance<PostViewHolder2.PostPayload>()
                            ?.toMutableList()
                            ?: mutableListOf(),
                    )

                is JoinableGroupViewHolder ->
                    holder.bindWithPayloads(
                        getItem(position) as JoinableGroupItemUIModel,
                        (payloads[0] as? List<*>)
                            ?.filterIsInstance<JoinableGroupViewHolder.ChangePayload>()
                            ?.toMutableList<Any>()
                            ?: mutableListOf(),
                    )

                else -> {}
            }
        } else {
            // With empty payloads the base class calls the two-argument overload below, which
            // performs a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    // Each branch casts currentList[position] to the model type that this holder was created for
    // in onCreateViewHolder. If getItemViewType and onCreateViewHolder drift apart, the cast
    // throws ClassCastException. The when is a statement, so a holder with no branch is left
    // unbound.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Branches are tested from top to bottom, so a holder class that extends another listed
        // holder takes the first branch that matches.
        when (holder) {
            is TopicsViewHolder -> holder.bind(currentList[position] as TopicsItemUIModel) { item, topic ->
                contentListener.onTopicClicked(
                    item,
                    topic,
                    "top topics card",
                )
            }

            is ButtonViewHolder -> holder.bind(currentList[position] as ButtonItemUIModel) {
                // A new lambda is created on each bind and forwards the bound ButtonItemUIModel.
                contentListener.onButtonItemClicked(it)
            }

            is SectionGroupButtonViewHolder -> holder.bind(currentList[position] as SectionGroupButtonItemUIModel) {
                contentListener.onSectionGroupButtonClicked(it)
            }

            is TodoViewHolder -> holder.bind(currentList[position] as TodoItemUIModel, object : TodoViewHolder.TodoListener {
                override fun onTodoListRequested() {
                    contentListener.onTodoListRequested()
                }

                override fun onTodoTaskChanged(todoItemUIModel: TodoItemUIModel, taskUIModel: TodoItemUIModel.TaskUIModel) {
                    contentListener.onTodoTaskChanged(todoItemUIModel, taskUIModel)
                }
            })
            is RetryViewHolder -> holder.setButtonText((currentList[position] as ErrorItemUIModel).isNoConnectionError)
            is TitleViewHolder -> holder.bind(currentList[position] as TitleItemUIModel)
            is CarouselViewHolder -> holder.bind(currentList[position] as CarouselItemUIModel)
            is MosaicRowViewHolder -> holder.bind(currentList[position] as MosaicRowItemUIModel)
            is PostViewHolder2 -> holder.bindItem(currentList[position] as PostItemUIModel)
            is PregnancyProgressViewHolder -> holder.bind(currentList[position] as PregnancyProgressItemUIModel)
            is NativeAdViewHolder -> holder.bindNativeAd(currentList[position] as NativeAdItemUIModel)
            is PostViewHolder -> holder.bind(currentList[position] as CanvasItemUIModel)
            is AdvertisingVideoViewHolder -> holder.bindItem(currentList[position] as AdvertisingVideoItemUIModel)
            is AdvertisingSurveyViewHolder -> holder.bind(currentList[position] as AdvertisingSurveyItemUIModel)
            is AdvertisingCarouselViewHolder -> holder.bind(currentList[position] as AdvertisingCarouselItemUIModel)
            is ZenroLiaViewHolder -> holder.bind(currentList[position] as ZenroLiaItemUIModel)
            is EmptyItemViewHolder -> holder.bind(currentList[position] as BaseItemUIModel.EmptyItemUIModel)
            is BabyNavigationViewHolder -> holder.bind(currentList[position] as BabyNavigationItemUIModel)
            is TextViewHolder -> holder.bind(currentList[position] as SectionGroupTitleItemUIModel)
            is SectionGroupTrioViewHolder -> holder.bind(currentList[position] as SectionGroupTrioItemUIModel)
            is RowViewHolder -> holder.bind(currentList[position] as SectionGroupSmallRowImageItemUIModel)
            is SectionGroupRowImageViewHolder -> holder.bind(currentList[position] as SectionGroupRowImageItemUIModel)
            is SectionGroupRowCalendarViewHolder -> holder.bind(currentList[position] as SectionGroupRowCalendarItemUIModel)
            is PaywallButtonViewHolder -> holder.bind(currentList[position] as PaywallButtonItemUIModel)
            is SectionGroupSearchViewHolder -> holder.bind(currentList[position] as SectionGroupSearchItemUIModel)
            is TimelineViewHolder -> holder.bind(currentList[position] as TimelineCellUIModel)
            is ComingSoonViewHolder -> holder.bind(currentList[position] as ComingSoonUIModel)
            is ColoredImageViewHolder -> holder.bind(currentList[position] as ColoredImageCellItemUIModel)
            is JoinableGroupViewHolder -> holder.bindItem(currentList[position] as JoinableGroupItemUIModel)
            is AdvertisingAudioViewHolder -> holder.bind(currentList[position] as AdvertisingAudioItemUIModel)
            is AdvertisingTrueFalseQuizViewHolder -> holder.bind(currentList[position] as AdvertisingTrueFalseQuizItemUIModel)
            is AdvertisingSequencedSurveyViewHolder -> holder.bind(currentList[position] as AdvertisingSequencedSurveyItemUIModel)
            is CountdownViewHolder -> holder.bind(currentList[position] as CanvasV2ItemUIModel)
        }
    }

}
