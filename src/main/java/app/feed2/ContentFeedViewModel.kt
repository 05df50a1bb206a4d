/*
 * Holds a feed's UI items in a StateFlow and rewrites them as pages arrive and as users and app
 * events act on them. A subclass supplies sourceId and observeContent. fetchContent collects one
 * page at a time and keeps the last page in pendingRequest to choose the next one. appendPage adds
 * each page's rows with a trailing loader, and refresh clears the list and starts again from the
 * first page. Collectors started in init turn session, club, purchase and badge events into
 * refreshes or single-item edits. Most item actions report to both impression trackers and assign
 * a new list with one edited item.
 */
package app.feed2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.EltaTraBuffer
import app.notification.badge2.NotificationBadgeViewModel
import club.rendalia.ClubRepository
import content.items.clearItems
import content.items.removeItems
import content.items.updateItem
import app.feed.item.ContentListEntity
import app.feed.item.FeedItem2
import fr.quanevia.content.presentation.model.toUIModel
import flowext.toSafeFlow
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSurveyItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingVideoItemUIModel
import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.CanvasV2ItemUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel.CarouselCellUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel
import fr.quanevia.content.presentation.model.CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel
import fr.quanevia.content.presentation.model.formatTimeAgo
import fr.quanevia.content.presentation.model.JoinableGroupItemUIModel
import fr.quanevia.content.presentation.model.MosaicRowItemUIModel
import fr.quanevia.content.presentation.model.NativeAdItemUIModel
import fr.quanevia.content.presentation.model.PlaceholderItemUIModel
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupButtonItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupRowCalendarItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupRowImageItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupSmallRowImageItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupTrioItemUIModel
import fr.quanevia.content.presentation.model.SeparatorItemUIModel
import fr.quanevia.content.presentation.model.TimelineCellUIModel
import fr.quanevia.content.presentation.model.TodoItemUIModel
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.items.toReaction
import fr.quanevia.story.presentation.model.StoryParams
import fr.quanevia.utils.UrlScheme
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall2.BillingClientUseCase
import paywall2.PaywallRepository
import paywall2.PurchaseUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.Job
import post.usecases.DeletePostUseCase
import post.usecases.SurveyUseCase
import fr.quanevia.tools.pregnancytodolist.domain.PregnancyTodoListUseCase
import reaction.ReactionUseCase
import app.reminder.ReminderScheduler
import app.session.UserSession
import tracking.TrackableItem
import tracking.ImpressionTracker
import tracking.ImpressionTracker2
import app.userdata.UserUpdate

// Every dependency defaults to a lazy Koin lookup when not supplied.
abstract class ContentFeedViewModel(
    protected val application: Application = object : KoinComponent {
        /**
         * Reading .value at once triggers each lazy inject while the constructor runs, so every
         * default dependency is resolved when the view model is built, not on first use.
         */
        val value: Application by inject()
    }.value,
    protected val impressionsManager: ImpressionTracker = object : KoinComponent {
        val value: ImpressionTracker by inject()
    }.value,
    protected val validationImpressionsManager: ImpressionTracker2 = object : KoinComponent {
        val value: ImpressionTracker2 by inject()
    }.value,
    private val surveyUseCase: SurveyUseCase = object : KoinComponent {
        val value: SurveyUseCase by inject()
    }.value,
    private val pregnancyTodoListUseCase: PregnancyTodoListUseCase = object : KoinComponent {
        val value: PregnancyTodoListUseCase by inject()
    }.value,
    private val remoteConfigUseCase: RemoteConfigUseCase = object : KoinComponent {
        val value: RemoteConfigUseCase by inject()
    }.value,
    protected val userSession: UserSession = object : KoinComponent {
        val value: UserSession by inject()
    }.value,
    private val reactionUseCase: ReactionUseCase = object : KoinComponent {
        val value: ReactionUseCase by inject()
    }.value,
    private val deletePostUseCase: DeletePostUseCase = object : KoinComponent {
        val value: DeletePostUseCase by inject()
    }.value,
    private val adsLoader: EltaTraBuffer = object : KoinComponent {
        val value: EltaTraBuffer by inject()
    }.value,
    private val billingClientUseCase: BillingClientUseCase = object : KoinComponent {
        val value: BillingClientUseCase by inject()
    }.value,
    private val paywallUseCase: PaywallRepository = object : KoinComponent {
        val value: PaywallRepository by inject()
    }.value,
    private val clubUseCase: ClubRepository = object : KoinComponent {
        val value: ClubRepository by inject()
    }.value,
    private val notificationBadgeUseCase: NotificationBadgeViewModel = object : KoinComponent {
        val value: NotificationBadgeViewModel by inject()
    }.value,
    private val reminderUseCase: ReminderScheduler = object : KoinComponent {
        val value: ReminderScheduler by inject()
    }.value,
) : ViewModel() {
    // Every edit below reads value, builds a new list and assigns a copied ContentState. StateFlow
    // drops a value equal to the current one, so collectors only hear about edits that change an
    // item by equals.
    protected val contentState: MutableStateFlow<ContentState> = MutableStateFlow(ContentState(emptyList()))
    val contentStateFlow: StateFlow<ContentState> = contentState
    // Private; within this class only resetPurchaseState assigns it, setting it back to Idle.
    private val purchaseState: MutableStateFlow<PurchaseState> = MutableStateFlow(PurchaseState.Idle)
    val purchaseStateFlow: Flow<PurchaseState> = purchaseState
    private var startTime: Long = System.currentTimeMillis()
    private var loadJob = SupervisorJob()
    protected open val isActive: Boolean = true
    // Cancelling a job is permanent, so this getter replaces a cancelled job with a fresh
    // SupervisorJob. fetchContent relies on that by cancelling through one access and launching
    // through the next.
    private val loadJobAccess: CompletableJob
        get() {
            if (loadJob.isCancelled) loadJob = SupervisorJob()
            return loadJob
        }
    abstract val sourceId: String
    // observeContent gets the feedSessionId of the last received page, or null when no page has
    // been received since the last refresh.
    abstract fun observeContent(sourceId: String?): Flow<ContentListEntity>
    private var refreshTimer: Timer? = null

    init {
        refreshTimer = Timer()
        // Refreshes the relative dates shown on posts every minute.
        refreshTimer?.scheduleAtFixedRate(object : TimerTask() {
            // The task runs on the Timer's own thread. With delay and period both 60000 ms, the
            // first rewrite happens one minute after construction and then every minute, each post
            // getting a freshly formatted date from createdAt.
            override fun run() {
                val state = contentState.value
                val updatedItems = state.items.toMutableList()
                updatedItems.forEachIndexed { index, item ->
                    if (item is PostItemUIModel) {
                        val newDisplayDate = formatTimeAgo(application, item.createdAt)
                        updatedItems[index] = item.copy(displayDate = newDisplayDate)
                    }
                }
                contentState.value = state.copy(items = updatedItems)
            }
        }, 60000, 60000)

        // These collectors run on the main thread, where pages are appended, so no refresh races
        // a load. Main (not immediate) starts them after the subclass's own init.
        viewModelScope.launch(Dispatchers.Main) {
            // Each user emission clears the feed and reloads it from the first page.
            userSession.userFlow
                .toSafeFlow()
                .collect { refresh() }
        }

        viewModelScope.launch(Dispatchers.Main) {
            // clubFlow is collected twice. This collector patches the joinable group for
            // UpdateUserClubs, while the one further down refreshes the whole feed for every other
            // update type, so an UpdateUserClubs never triggers a reload through clubFlow.
            userSession.clubFlow
                .collect { update ->
                    if (update is UserUpdate.UpdateUserClubs) applyGroupUpdate(update)
                }
        }

        viewModelScope.launch(Dispatchers.Main) {
            // receiveAsFlow reads a channel, so each purchase event goes to one collector only. A
            // success calls fetchContent, which loads the next page into the current list instead
            // of clearing it, and which returns at once if the last page had hasMore false.
            billingClientUseCase.purchaseEvents.receiveAsFlow()
                .collect { value ->
                    when (value) {
                        // Only a successful purchase reloads content. Errors and cancellations
                        // are ignored here.
                        is PurchaseUpdate.PurchaseSuccess -> fetchContent()
                        is PurchaseUpdate.PurchaseError,
                        is PurchaseUpdate.PurchaseCanceled -> {}
                    }

                }
        }

        viewModelScope.launch(Dispatchers.Main) {
            userSession.clubFlow
                .toSafeFlow()
                .collect { update -> if (update !is UserUpdate.UpdateUserClubs) refresh() }
        }

        viewModelScope.launch(Dispatchers.Main) {
            // Each badge emission triggers a full refresh.
            notificationBadgeUseCase.getActivityBadgeFlow()
                .collect { refresh() }
        }
    }

    fun removePost(postId: String) {
        val state = contentStateFlow.value
        val updatedItems = state.items.toMutableList()
        // removeIf drops every item with this id, whatever its type, not just posts.
        updatedItems.removeIf { it.id == postId }
        contentState.value = state.copy(items = updatedItems)
    }

    // Member extension: callers need this view model in scope, as the updateItem lambdas below
    // have.
    fun BaseItemUIModel.swapReaction(
        newReaction: ReactionType?,
        oldReaction: ReactionType?
    ) {
        // Only posts carry reaction counts, so any other item is left unchanged. The post gets a new
        // counts list (the count entries themselves change in place) and a new currentReaction.
        if (this !is PostItemUIModel) return

        if (oldReaction != null) {
            // Example: counts [A 2, B 1] with old B and new A. B falls to 0 and its entry is
            // removed, then A rises to 3, giving [A 3].
            val oldIndex = reactionsCount?.indexOfFirst { it.type == oldReaction }
            if (oldIndex != null && oldIndex >= 0) {
                // The copy is assigned to reactionsCount before being edited. oldIndex was found
                // on the old list, but it still points at the same entry in the copy.
                reactionsCount?.toMutableList()?.also { reactionsCount = it }?.let { counts ->
                    counts[oldIndex].count--
                    if (counts[oldIndex].count == 0) {
                        counts.removeAt(oldIndex)
                    }
                }
            }
        }

        if (newReaction != null) {
            // orEmpty lets a post with null counts start a list holding just the new reaction at
            // count 1.
            reactionsCount.orEmpty().toMutableList().also { reactionsCount = it }.let { counts ->
                val newIndex = counts.indexOfFirst { it.type == newReaction }
                if (newIndex >= 0) {
                    counts[newIndex].count++
                } else {
                    counts.add(
                        PostItemUIModel.ItemReactionCountUIModel(newReaction, 1)
                    )
                }
            }
        }

        // Set even when newReaction is null, which clears the post's reaction.
        currentReaction = newReaction
    }

    private fun addFooterIfMissing() {
        val currentItems = contentState.value.items
        // With a loader already present the method returns before removing placeholders, so
        // placeholders are removed only in the call that adds the loader.
        if (currentItems.any { it is BaseItemUIModel.LoaderItemUIModel }) return

        val state = contentState.value
        val updatedItems = state.items.toMutableList()
        updatedItems.removeAll { it is PlaceholderItemUIModel }
        updatedItems.add(BaseItemUIModel.LoaderItemUIModel())
        contentState.value = state.copy(items = updatedItems)
    }

    private fun applyGroupUpdate(update: UserUpdate.UpdateUserClubs) {
        val state = contentState.value
        val updatedItems = state.items.toMutableList()
        // Matched by id against lastClubId. The whole state is reassigned even when nothing
        // matched, and StateFlow ignores that equal value.
        val groupIndex = updatedItems.indexOfFirst { item ->
            item is JoinableGroupItemUIModel && item.id == update.lastClubId
        }
        if (groupIndex > 0) {
            val group = updatedItems[groupIndex] as JoinableGroupItemUIModel
            updatedItems[groupIndex] = group.copy(hasJoined = update.subscribe)
        }
        contentState.value = state.copy(items = updatedItems)
    }

    fun markStoryAsRead(storyId: String) {
        val state = contentStateFlow.value
        val updatedItems = state.items.toMutableList()
        updatedItems.forEachIndexed { carouselIndex, item ->
            if (item is CarouselItemUIModel) {
                // Every carousel is rebuilt. A cell is marked read only when it is a readable
                // image cell, its deeplink contains storyId as a substring, and UrlScheme reports
                // type 56.
                val updatedCells = item.cards.map { cell ->
                    if (cell is ReadableImageCellUIModel &&
                        cell.deeplink.contains(storyId) &&
                        UrlScheme(cell.deeplink).type == 56
                    ) {
                        cell.copy(isRead = true)
                    } else {
                        cell
                    }
                }
                updatedItems[carouselIndex] = item.copy(cards = updatedCells)
            }
        }
        contentState.value = state.copy(items = updatedItems)
    }

    fun onSurveyClicked(item: AdvertisingSequencedSurveyItemUIModel, dismissType: Int) {
        surveyUseCase.dismissSurvey(dismissType)
        // The dismiss type goes to the survey use case; both trackers then record an interaction
        // with the item's trackable data.
        impressionsManager.trackImpression(Impression.forInteract(item.trackableData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromInteract(item.trackableData))
    }

    fun onSurveyConverted(item: AdvertisingSequencedSurveyItemUIModel) {
        impressionsManager.trackImpression(Impression.forConvert(item.trackableData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromConvert(item.trackableData))
    }

    fun submitSurveyAnswer(surveyId: String, surveyPropositionId: String) {
        surveyUseCase.answerSurvey(surveyId, surveyPropositionId)
        val state = contentStateFlow.value
        val surveyItem = state.items.firstOrNull { item ->
            item is AdvertisingSurveyItemUIModel && item.id == surveyId
        } as? AdvertisingSurveyItemUIModel
        // copy() is shallow, so survey is reassigned on the copy below. Propositions are copied
        // one by one, so votes++ does not touch the proposition objects of the item still in the
        // list.
        val updatedSurvey = surveyItem?.copy()
        if (updatedSurvey != null) {
            val survey = updatedSurvey.survey
            // A matching survey must have non-null propositions, as !! throws otherwise. Example:
            // proposition p2 with votes 4 becomes votes 5 and hasSelected true, and the survey
            // gets hasAnswered true.
            val updatedPropositions = updatedSurvey.survey.propositions!!.map { it.copy() }.toMutableList()
            updatedPropositions.firstOrNull { it.id == surveyPropositionId }?.apply {
                votes++
                hasSelected = true
            }
            updatedSurvey.survey = survey.copy(propositions = updatedPropositions, hasAnswered = true)
            // State is read again and the item is located by id, so the copy replaces the survey
            // wherever it now sits. If it has gone, the list is reassigned unchanged.
            val currentState = contentStateFlow.value
            val updatedItems = currentState.items.toMutableList()
            val index = updatedItems.indexOfFirst { item ->
                item is AdvertisingSurveyItemUIModel && item.id == updatedSurvey.id
            }
            if (index >= 0) {
                updatedItems[index] = updatedSurvey
            }
            contentState.value = currentState.copy(items = updatedItems)
        }
    }

    fun onQuizClicked(item: AdvertisingTrueFalseQuizItemUIModel, position: Int) {
        // The quiz path sends the clicked position to remindSurvey, then records an interaction on
        // both trackers.
        surveyUseCase.remindSurvey(position)
        impressionsManager.trackImpression(Impression.forInteract(item.trackableData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromInteract(item.trackableData))
    }

    fun onQuizConverted(item: AdvertisingTrueFalseQuizItemUIModel) {
        impressionsManager.trackImpression(Impression.forConvert(item.trackableData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromConvert(item.trackableData))
    }

    fun refreshPost(post: PostItemUIModel) {
        contentState.updateItem(post) { }
    }

    // Keeps fetchContent from starting a second load while one has not yet delivered a page.
    private var isFetching: Boolean = false
    // The last page received. Its feedSessionId asks for the next page and its hasMore says
    // whether one exists; null means the next fetch asks for the first page.
    private var pendingRequest: ContentListEntity? = null
    protected fun setPendingRequest(request: ContentListEntity?) {
        this.pendingRequest = request
    }
    protected fun getPendingRequest(): ContentListEntity? = pendingRequest
    fun fetchContent() {
        if (isFetching) return
        // Example: after a page with hasMore true, the next call fetches with that page's
        // feedSessionId. After one with hasMore false, every call returns here until refresh
        // clears pendingRequest.
        if (pendingRequest != null && !(pendingRequest?.hasMore ?: false)) return
        // Cancels any earlier load. The next access to loadJobAccess then yields a fresh job,
        // since this one is now cancelled.
        loadJobAccess.cancel()
        isFetching = true
        // Passing a Job in the context makes it the coroutine's parent instead of the
        // viewModelScope job, so clearing the scope alone does not stop this load; onCleared
        // cancels it.
        viewModelScope.launch(loadJobAccess) {
            // flowOn moves only the upstream to Dispatchers.Default. collect still runs on the
            // viewModelScope dispatcher, where appendPage edits the state.
            observeContent(getPendingRequest()?.feedSessionId)
                .flowOn(Dispatchers.Default)
                .collect { page ->
                    isFetching = false
                    // isFetching is cleared per page as well as at completion, so a flow that
                    // keeps emitting never blocks the next fetch. The page is stored before
                    // appending, so any later fetch uses its session id and hasMore.
                    setPendingRequest(page)
                    appendPage(page)
                }
            // A load that ends without a page (the sources drop failures) lets the next call try
            // again.
            isFetching = false
        }
    }

    /**
     * A received page goes at the end of the list, its feed items shown as rows. The loader footer of the previous
     * page goes away; a new one follows the rows while the source has more pages.
     */
    private fun appendPage(page: ContentListEntity) {
        val state = contentState.value
        // Only FeedItem2 entries become rows; other item kinds in the page are dropped. Example:
        // state [A, B, Loader] and a page of two feed items with hasMore true gives [A, B, r1,
        // r2], then the footer makes it [A, B, r1, r2, Loader].
        val rows = page.items.filterIsInstance<FeedItem2>().map { it.toUIModel(application) }
        val updatedItems = state.items.filterNot { it is BaseItemUIModel.LoaderItemUIModel }.toMutableList()
        updatedItems.addAll(rows)
        contentState.value = state.copy(items = updatedItems)
        // After the filter above no loader is left, so addFooterIfMissing always adds one and
        // strips placeholders. updateSectionGroupButtons then recomputes highlights over the new
        // rows.
        if (page.hasMore) addFooterIfMissing()
        updateSectionGroupButtons()
    }

    /** Starts the list again from its first page, as after a pull to refresh. */
    open fun reset() {
        // Subclasses may override this; here it does the same as refresh.
        refresh()
    }

    fun onContentItemClicked(trackableItem: TrackableItem, url: String? = null) {
        val trackableData = trackableItem.trackableData
        if (trackableItem is TodoItemUIModel) {
            impressionsManager.trackImpression(Impression.forInteract(trackableData!!))
            validationImpressionsManager.trackImpression(ValidationImpression.fromInteract(trackableData))
        } else {
            trackUrlImpression(url, trackableData!!)
        }
    }

    fun toggleCanvasReminder(item: CanvasV2ItemUIModel) {
        // A registered item cancels the canvas alarm; any other item schedules one at startsAt,
        // labelled with the owner's username.
        if (item.isRegistered) reminderUseCase.cancelCanvasAlarm()
        else reminderUseCase.setCanvasAlarm(item.startsAt, "Jeu concours ${item.ownerUsername} ouvert")
        val state = contentStateFlow.value
        val updatedItems = state.items.toMutableList()
        val index = updatedItems.indexOfFirst { it is CanvasV2ItemUIModel && it.id == item.id }
        if (index >= 0) {
            // The stored item is replaced by a copy of the passed one with isRegistered flipped,
            // so the toggle follows the caller's flag, not the stored item's.
            val updatedItem = item.copy(isRegistered = !item.isRegistered)
            updatedItems[index] = updatedItem
        }
        contentState.value = state.copy(items = updatedItems)
    }

    fun onCarouselCellClicked(cell: CarouselCellUIModel) {
        val trackableData = cell.trackableData
        // This when is an expression, so it must cover every cell type. Adding a cell subtype
        // requires a branch here. ZenroLia cells have no link, so their id always falls back to
        // trackableData.id.
        val url = when (cell) {
            is CalendarCellUIModel -> cell.deeplink
            is ZenroLiaCellUIModel -> null
            is ReadableImageCellUIModel -> cell.deeplink
            is VerticalImageCellUIModel -> cell.deeplink
            is ClubCellUIModel -> cell.deeplink
        }
        trackUrlImpression(url, trackableData)
    }

    // A type-53 link carries the tracked entity id as its last path segment.
    private fun trackUrlImpression(deeplink: String?, trackableData: TrackableDataEntity) {
        // Example: a type-53 link whose path ends in 123 gives id 123, while a null link or any
        // other type keeps trackableData.id. The copy carrying that id is sent as an opening to
        // both trackers.
        val schemeInfo = deeplink?.let { UrlScheme(it) }
        val entityId = if (schemeInfo != null && schemeInfo.type == 53) {
            schemeInfo.uri.pathSegments.last()
        } else {
            trackableData.id
        }
        val impressionData = trackableData.copy(id = entityId!!)
        impressionsManager.trackImpression(Impression.forOpening(impressionData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromOpening(impressionData))
    }

    private fun trackUrlInteraction(deeplink: String?, trackableData: TrackableDataEntity) {
        // Picks the id the same way as trackUrlImpression, but records a read instead of an
        // opening.
        val schemeInfo = deeplink?.let { UrlScheme(it) }
        val entityId = if (schemeInfo != null && schemeInfo.type == 53) {
            schemeInfo.uri.pathSegments.last()
        } else {
            trackableData.id
        }
        val interactionData = trackableData.copy(id = entityId!!)
        impressionsManager.trackImpression(Impression.forRead(interactionData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromRead(interactionData))
    }

    fun joinGroup(item: JoinableGroupItemUIModel) {
        // joinClub subscribes (POST clubs/{id}/subscription); deleteClub, despite its name,
        // unsubscribes (DELETE clubs/{id}/subscription).
        clubUseCase.joinClub(item.id)
        val state = contentStateFlow.value
        val updatedItems = state.items.toMutableList()
        val index = updatedItems.indexOfFirst { it is JoinableGroupItemUIModel && it.id == item.id }
        // The local state changes right after the subscription is asked, without waiting for any result
        // from it.
        if (index > 0) updatedItems[index] = item.copy(hasJoined = true)
        contentState.value = state.copy(items = updatedItems)
    }

    fun leaveGroup(item: JoinableGroupItemUIModel) {
        // Mirrors joinGroup: leaveClub is called, then the stored item shows hasJoined false at
        // once.
        clubUseCase.leaveClub(item.id)
        val state = contentStateFlow.value
        val updatedItems = state.items.toMutableList()
        val index = updatedItems.indexOfFirst { it is JoinableGroupItemUIModel && it.id == item.id }
        if (index > 0) updatedItems[index] = item.copy(hasJoined = false)
        contentState.value = state.copy(items = updatedItems)
    }

    fun onMosaicCellClicked(data: MosaicRowItemUIModel.MosaicCellUIModel) {
        val trackableData = data.trackableData
        // Exhaustive over the two mosaic cell kinds; both carry a deeplink used for the id choice.
        val url = when (data) {
            is MosaicRowItemUIModel.MosaicCellUIModel.PosterCellUIModel -> data.deeplink
            is MosaicRowItemUIModel.MosaicCellUIModel.SquareImageCellUIModel -> data.deeplink
        }
        trackUrlImpression(url, trackableData)
    }

    fun resetMoveToTop() {
        // Writes the flag on the current state object itself, so nothing is emitted. Later copies
        // carry false, and collectors see it with the next state they receive.
        contentState.value.moveToTop = false
    }

    fun onTimelineCellClicked(item: TimelineCellUIModel) {
        // Tracked as a read. The cell is marked read where it is; regroupTimelineCells, not this
        // method, moves read cells down.
        trackUrlInteraction(item.deeplink, item.trackableData)
        val currentState = contentState.value
        val updatedItems = currentState.items.toMutableList()
        val index = updatedItems.indexOfFirst { it is TimelineCellUIModel && it.id == item.id }
        if (index >= 0) updatedItems[index] = item.copy(isRead = true)
        contentState.value = currentState.copy(items = updatedItems)
    }

    fun submitPostSurveyAnswer(surveyId: String, surveyPropositionId: String) {
        // Same answer flow as submitSurveyAnswer, but for the survey held by a post; the answer
        // goes to skipSurvey.
        surveyUseCase.skipSurvey(surveyId, surveyPropositionId)
        val state = contentStateFlow.value
        val postItem = state.items.firstOrNull { item ->
            item is PostItemUIModel && item.survey != null && item.survey?.id == surveyId
        } as? PostItemUIModel
        val updatedPost = postItem?.copy()
        if (updatedPost != null) {
            // Inside run the receiver is the survey, so copy here is the survey's copy. Assigning
            // updatedPost.survey changes only the post copy, not the post still in the list.
            updatedPost.survey?.run {
                val updatedPropositions = propositions!!.map { it.copy() }.toMutableList()
                updatedPropositions.firstOrNull { it.id == surveyPropositionId }?.apply {
                    votes++
                    hasSelected = true
                }
                updatedPost.survey = copy(propositions = updatedPropositions, hasAnswered = true)
            }
            val currentState = contentStateFlow.value
            val updatedItems = currentState.items.toMutableList()
            val index = updatedItems.indexOfFirst { it is PostItemUIModel && it.id == updatedPost.id }
            if (index >= 0) {
                updatedItems[index] = updatedPost
            }
            contentState.value = currentState.copy(items = updatedItems)
        }
    }

    fun onTrioCellClicked(item: SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel) {
        trackUrlInteraction(item.deeplink, item.trackableData)
        val state = contentState.value
        val updatedItems = state.items.toMutableList()
        // Every trio section is visited and each of its three slots is compared with the clicked
        // id, so the same cell id is marked read in every section holding it. Missing middle or
        // end slots stay null.
        updatedItems.filterIsInstance<SectionGroupTrioItemUIModel>().forEach { section ->
            val index = updatedItems.indexOfFirst { it is SectionGroupTrioItemUIModel && it.id == section.id }
            if (index >= 0) {
                val currentSection = updatedItems[index] as SectionGroupTrioItemUIModel
                updatedItems[index] = currentSection.copy(
                    itemStart = when (currentSection.itemStart.id) {
                        item.id -> currentSection.itemStart.copy(isRead = true)
                        else -> currentSection.itemStart
                    },
                    itemMiddle = when (currentSection.itemMiddle?.id) {
                        item.id -> currentSection.itemMiddle?.copy(isRead = true)
                        else -> currentSection.itemMiddle
                    },
                    itemEnd = when (currentSection.itemEnd?.id) {
                        item.id -> currentSection.itemEnd?.copy(isRead = true)
                        else -> currentSection.itemEnd
                    }
                )
            }
        }
        contentState.value = state.copy(items = updatedItems)
        // Reading a cell can complete a section, so the button highlights are recomputed after
        // each read.
        updateSectionGroupButtons()
    }

    fun onSectionCalendarClicked(item: SectionGroupRowCalendarItemUIModel) {
        // Calendar rows report a read straight from their own trackable data, without a link-based
        // id.
        impressionsManager.trackImpression(Impression.forRead(item.trackableData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromRead(item.trackableData))
        val state = contentState.value
        val updatedItems = state.items.toMutableList()
        val index = updatedItems.indexOfFirst { it is SectionGroupRowCalendarItemUIModel && it.id == item.id }
        if (index >= 0) updatedItems[index] = item.copy(isRead = true)
        contentState.value = state.copy(items = updatedItems)
        updateSectionGroupButtons()
    }

    fun onSectionRowImageClicked(item: SectionGroupRowImageItemUIModel) {
        // imageUrl serves as the link here, so the id only changes when UrlScheme reports it as
        // type 53.
        trackUrlInteraction(item.imageUrl, item.trackableData)
        val state = contentState.value
        val updatedItems = state.items.toMutableList()
        val index = updatedItems.indexOfFirst { it is SectionGroupRowImageItemUIModel && it.id == item.id }
        if (index >= 0) updatedItems[index] = item.copy(isRead = true)
        contentState.value = state.copy(items = updatedItems)
        updateSectionGroupButtons()
    }

    fun onSectionSmallRowImageClicked(item: SectionGroupSmallRowImageItemUIModel) {
        impressionsManager.trackImpression(Impression.forRead(item.trackableData))
        validationImpressionsManager.trackImpression(ValidationImpression.fromRead(item.trackableData))
        val state = contentState.value
        val updatedItems = state.items.toMutableList()
        val index = updatedItems.indexOfFirst { it is SectionGroupSmallRowImageItemUIModel && it.id == item.id }
        if (index >= 0) updatedItems[index] = item.copy(isRead = true)
        contentState.value = state.copy(items = updatedItems)
        updateSectionGroupButtons()
    }

    open fun onViewResumed() {
        // Each resume regroups the timeline, moving cells read since the last pass.
        regroupTimelineCells()
    }

    fun onTodoTaskToggled(todoTaskUIModel: TodoItemUIModel.TaskUIModel) {
        viewModelScope.launch {
            val result = pregnancyTodoListUseCase.updateTask(todoTaskUIModel.id, todoTaskUIModel.isChecked)
            // The flow is collected only to run the update. Its values are dropped, and the work
            // stops if the view model is cleared.
            result.collect { }
        }
    }

    fun onReactionSelected(post: PostItemUIModel, newReaction: ReactionType, oldReaction: ReactionType?) {
        viewModelScope.launch {
            reactionUseCase.sendReaction(
                post.id, post.trackableData.trackingType, post.trackableData.trackingFrom,
                newReaction.toReaction()
            )
            // The local swap runs after sendReaction returns, in the same coroutine; if that call
            // throws, the list is left as it was.
            contentState.updateItem(post) { it.swapReaction(newReaction, oldReaction) }
        }
    }

    fun onReactionRemoved(post: PostItemUIModel, reaction: ReactionType) {
        viewModelScope.launch {
            reactionUseCase.deleteReaction(post.id, post.trackableData.trackingType, post.trackableData.trackingFrom)
            // Removal passes null as the new reaction, so the old count drops and currentReaction
            // becomes null.
            contentState.updateItem(post) { it.swapReaction(null, reaction) }
        }
    }

    open fun refresh() {
        // The order matters. The list is cleared, and pendingRequest is dropped so the fetch asks
        // for the first page. isFetching is reset so fetchContent's guard does not skip it, and
        // fetchContent then cancels any load still running.
        contentState.clearItems()
        pendingRequest = null
        isFetching = false
        startTime = System.currentTimeMillis()
        fetchContent()
    }

    override fun onCleared() {
        // Page loads are children of loadJob, not of viewModelScope, so they are cancelled here.
        // The timer is stopped so its thread no longer writes state.
        loadJobAccess.cancel()
        refreshTimer?.cancel()
        refreshTimer = null
        super.onCleared()
    }

    fun observePostDeletion(post: PostItemUIModel) {
        viewModelScope.launch {
            // Each emission of the delete flow removes the post; a flow that emits nothing leaves
            // it listed.
            deletePostUseCase.deletePost(post.id).collect { removePost(post.id) }
        }
    }

    fun isRemoteFeatureEnabled() = remoteConfigUseCase.isRemoteFlagSet()

    fun findReadableImageCell(deeplink: String?): ReadableImageCellUIModel? {
        // Returns the first readable cell in list order whose deeplink contains the argument and
        // whose scheme type is 56. return@forEach skips to the next element, while the plain
        // return leaves the whole method.
        if (deeplink == null) return null
        val state = contentStateFlow.value
        state.items.forEach { item ->
            if (item !is CarouselItemUIModel) return@forEach
            item.cards.forEach { cell ->
                if (cell !is ReadableImageCellUIModel) return@forEach
                if (cell.deeplink.contains(deeplink) && UrlScheme(cell.deeplink).type == 56) {
                    return cell
                }
            }
        }
        return null
    }

    fun buildStoryParams(readableImageCell: ReadableImageCellUIModel): StoryParams? {
        val state = contentStateFlow.value
        val carousel = state.items
            .filterIsInstance<CarouselItemUIModel>()
            .firstOrNull { carousel -> carousel.cards.any { it is ReadableImageCellUIModel && it.id == readableImageCell.id } }
            ?: return null
        // Example: a carousel [R1, V, R2, R3] with R2 clicked gives story items for R1, R2 and R3
        // and position 1. A cell whose link has no last path segment is left out of the stories.
        val cells = carousel.cards.filterIsInstance<ReadableImageCellUIModel>()
        val storyItems = cells.mapNotNull { cell ->
            UrlScheme(cell.deeplink).uri.lastPathSegment
                ?.let { StoryParams.Story(it, cell.trackableData) }
        }
        if (storyItems.isEmpty()) return null
        val position = cells.indexOfFirst { it.id == readableImageCell.id }
        return StoryParams(storyItems, sourceId, position)
    }

    // Re-sorts the block of timeline cells and recomputes their first/last flags.
    fun regroupTimelineCells() {
        val items = contentState.value.items
        // Returns at once when no timeline cell exists; otherwise the work is deferred to a
        // coroutine.
        if (!items.any { it is TimelineCellUIModel }) return

        viewModelScope.launch {
            // After the delay the list is read again, so the indexes come from the current state,
            // not the one checked above.
            delay(600)

            val updatedItems = contentState.value.items
            val startIndex = updatedItems.indexOfFirst { it is TimelineCellUIModel }
            val endIndex = updatedItems.indexOfLast { it is TimelineCellUIModel }

            if (startIndex == -1 || endIndex == -1) return@launch

            val cellsToUpdate = updatedItems.subList(startIndex, endIndex + 1)
            // sortedBy on a nullable Boolean places null first (non-timeline items inside the
            // block), then unread cells, then read ones, keeping order within each group. Example:
            // [T1 read, T2, T3] becomes [T2, T3, T1], with T2 isFirst and T1 isLast.
            val updatedCells = cellsToUpdate.sortedBy { (it as? TimelineCellUIModel)?.isRead }.mapIndexed { index, cell ->
                when (cell) {
                    is TimelineCellUIModel -> cell.copy(
                        isFirst = index == 0,
                        isLast = index == cellsToUpdate.size - 1
                    )

                    else -> cell
                }
            }
            // Rebuilt as prefix, sorted block and suffix, so every item outside the block keeps
            // its place.
            val updatedItemsList = ArrayList<BaseItemUIModel>()
            updatedItemsList.addAll(updatedItems.subList(0, startIndex))
            updatedItemsList.addAll(updatedCells)
            updatedItemsList.addAll(updatedItems.subList(endIndex + 1, updatedItems.size))
            contentState.value = contentState.value.copy(items = updatedItemsList)
        }
    }

    fun onAdVideoWatched(data: AdvertisingVideoItemUIModel, from: Long, to: Long) {
        val trackableData = data.trackableData
        // Both trackers close the impression with the same from and to values.
        impressionsManager.endImpression(trackableData, from, to)
        validationImpressionsManager.endImpression(trackableData, from, to)
    }

    fun onPostVideoWatched(data: PostItemUIModel, from: Long, to: Long) {
        val trackableData = data.trackableData
        impressionsManager.endImpression(trackableData, from, to)
        validationImpressionsManager.endImpression(trackableData, from, to)
    }

    fun onAdVideoDisplayed(data: AdvertisingVideoItemUIModel, ms: Long) {
        val trackableData = data.trackableData
        // The display time in ms goes to trackImmediateImpression on one tracker and to
        // trackDisplay on the other.
        impressionsManager.trackImmediateImpression(trackableData, ms)
        validationImpressionsManager.trackDisplay(trackableData, ms)
    }

    fun onPostVideoDisplayed(data: PostItemUIModel, ms: Long) {
        val trackableData = data.trackableData
        impressionsManager.trackImmediateImpression(trackableData, ms)
        validationImpressionsManager.trackDisplay(trackableData, ms)
    }

    fun resetPurchaseState() {
        purchaseState.value = PurchaseState.Idle
    }

    private fun updateClubCellCount(clubId: String?, subscribers: Int?) {
        val state = contentStateFlow.value
        val updatedItems = state.items.toMutableList()
        // Finds the first carousel holding a club cell with this id and sets that cell's badge to
        // subscribers, null included.
        val targetIndex = updatedItems.indexOfFirst { item ->
            item is CarouselItemUIModel && item.cards.any { it is ClubCellUIModel && it.id == clubId }
        }
        if (targetIndex >= 0) {
            val carousel = updatedItems[targetIndex] as CarouselItemUIModel
            val updatedCells = carousel.cards.toMutableList()
            val cellIndex = updatedCells.indexOfFirst { it.id == clubId }
            if (cellIndex >= 0) {
                val updatedCell = updatedCells[cellIndex] as ClubCellUIModel
                updatedCells[cellIndex] = updatedCell.copy(badge = subscribers)
            }
            updatedItems[targetIndex] = carousel.copy(cards = updatedCells)
        }
        contentState.value = state.copy(items = updatedItems)
    }

    fun removeDeletedPosts(userId: String) {
        // Removes every post whose author id matches, leaving other item types in place.
        val itemsToRemove = contentState.value.items.filterIsInstance<PostItemUIModel>().filter { post ->
            post.author.id == userId
        }
        contentState.removeItems(itemsToRemove)
    }

    // Highlights each section's button once every item between its separator and placeholder is read.
    private fun updateSectionGroupButtons() {
        val currentItems = contentState.value.items
        val mutableList = currentItems.toMutableList()
        val list = mutableListOf<Int>()
        mutableList.forEachIndexed { index, it ->
            if (it is SeparatorItemUIModel) {
                list.add(index)
            }
        }
        // For each separator, the section runs up to the next placeholder, or to the end of the
        // list if none follows.
        list.forEach { index ->
            val endIndex = mutableList.subList(index, mutableList.size).indexOfFirst { it is PlaceholderItemUIModel }
                .let { if (it < 0) mutableList.size else it + index }
            val range = mutableList.subList(index, endIndex)
            // ?: binds tighter than &&, so a trio counts as read when its start is read and each
            // present middle or end slot is read; a missing slot counts as read. Items of other
            // kinds always pass.
            val shouldHighlight = range.all { item ->
                val hasAllTrioItemsRead = item !is SectionGroupTrioItemUIModel ||
                        (item.itemStart.isRead && item.itemMiddle?.isRead ?:
                        true && item.itemEnd?.isRead ?: true)

                val hasAllOtherItemsRead = !(item is SectionGroupRowImageItemUIModel && !item.isRead) &&
                        !(item is SectionGroupSmallRowImageItemUIModel && !item.isRead) &&
                        !(item is SectionGroupRowCalendarItemUIModel && !item.isRead)

                hasAllTrioItemsRead && hasAllOtherItemsRead
            }
            val sectionGroupButtonItemUIModel =
                mutableList.subList(index, endIndex).firstOrNull { it is SectionGroupButtonItemUIModel } as? SectionGroupButtonItemUIModel
            val sectionGroupButtonId = sectionGroupButtonItemUIModel?.id
            // Example: [Sep, Row read, Trio all read, Button, Placeholder, Sep, Calendar unread,
            // Button] highlights the first button and clears the second, whose section runs to the
            // end.
            val sectionGroupButtonPosition = mutableList.indexOfFirst { it is SectionGroupButtonItemUIModel && it.id == sectionGroupButtonId }
            if (sectionGroupButtonPosition >= 0) {
                val button = mutableList[sectionGroupButtonPosition] as SectionGroupButtonItemUIModel
                mutableList[sectionGroupButtonPosition] = button.copy(isHighlight = shouldHighlight)
            }
        }
        contentState.value = contentState.value.copy(items = mutableList)
    }

    // The methods here replace items rather than edit the list; moveToTop is the only field
    // written in place.
    data class ContentState(
            val items: List<BaseItemUIModel>,
            var moveToTop: Boolean = false,
    )

    companion object {}

    data class AdRequest(val nativeAdItemUIModel: NativeAdItemUIModel, val request: Job)

    sealed class PurchaseState {
        data object Idle : PurchaseState()
        data object PurchaseSuccess : PurchaseState()
        data object PurchaseFailed : PurchaseState()
        data object PurchaseCanceled : PurchaseState()
    }

}
