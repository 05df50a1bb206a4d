/*
 * Keeps a feed's items in a StateFlow and maps paged content results onto them. loadContent
 * collects a flow of Resource values and handles each state differently. A failure leaves an error
 * item only when the list is otherwise empty, and progress unblurs post images. A success either
 * shows an empty-feed item or hands the page to loadAdsAndUpdate on Dispatchers.IO. Services come
 * from Koin through lazy inject properties, and reactions and unblurring are applied by passing
 * edits to updateContentItem.
 */
package app.feed2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.EltaTraBuffer
import app.feed.item.ContentListEntity
import app.notification.badge2.NotificationBadgeViewModel
import app.reminder.ReminderScheduler
import club.rendalia.ClubRepository
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.ErrorItemUIModel
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.content.presentation.model.TimelineCellUIModel
import fr.quanevia.design.molecules.post.model.ReactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall2.BillingClientUseCase
import paywall2.PaywallRepository
import app.resources.ResourceIds

abstract class ContentFeedViewModel : ViewModel(),
    KoinComponent {

    // ── Abstract properties ──
    abstract val sourceId: String

    // ── Open properties (may be overridden by subclasses) ──
    open val pagerKey: String? = null

    // ── Services ──
    val application: Application by inject()
    /**
     * by inject() resolves each service on first access, not at construction.
     */
    private val eltaTraBuffer: EltaTraBuffer by inject()
    private val billingClientUseCase: BillingClientUseCase by inject()
    private val paywallRepository: PaywallRepository by inject()
    private val reminderScheduler: ReminderScheduler by inject()
    private val clubRepository: ClubRepository by inject()
    private val notificationBadgeViewModel: NotificationBadgeViewModel by inject()

    // ── State ──
    private var isCurrentlyLoading: Boolean = false
    /**
     * Internal and mutable, so code in the same module can write it directly as well as through
     * the methods here.
     */
    internal val contentStateFlow: MutableStateFlow<State> = MutableStateFlow(State(emptyList()))

    /** Collects a content page and maps each resource state onto the feed items. */
    internal fun loadContent(content: Flow<Resource<ContentListEntity>>) {
        // Each call starts a new collector, and collectors from earlier calls keep running.
        viewModelScope.launch {
            content.collect { resource ->
                when (resource) {
                    is Resource.Failure -> {
                        // Example: [Post, Error] loses the error and stays [Post]. [Error] alone
                        // becomes empty, so a new error item replaces it, with isNoConnection true
                        // when the failure is a NoConnectionError.
                        setLoading(false)
                        val items = contentStateFlow.value.items.toMutableList()
                        items.removeAll { it is ErrorItemUIModel }
                        // An error item is only shown when nothing else is left to display
                        contentStateFlow.value = contentStateFlow.value.copy(
                            items = if (items.isEmpty()) {
                                listOf(ErrorItemUIModel(isNoConnection = resource.error is NoConnectionError))
                            } else {
                                items
                            }
                        )
                    }
                    is Resource.Progress -> {
                        setLoading(true)
                        // A progress state also clears the blur on posts that still have it.
                        emitProgress()
                    }
                    is Resource.Success -> {
                        setLoading(false)
                        // Only a null pagerKey turns an empty page into the empty-feed item, and
                        // the home source gets a title with no subtitle. Any other success goes to
                        // loadAdsAndUpdate on the IO dispatcher.
                        if (pagerKey == null && resource.data.items.isEmpty()) {
                            contentStateFlow.value = contentStateFlow.value.copy(
                                items = listOf(
                                    BaseItemUIModel.Empty(
                                        title = application.getString(ResourceIds.emptyFeedTitle),
                                        subtitle = if (sourceId == "home") null else application.getString(ResourceIds.emptyFeedSubtitle)
                                    )
                                )
                            )
                        } else {
                            viewModelScope.launch(Dispatchers.IO) {
                                loadAdsAndUpdate(resource)
                            }
                        }
                    }
                }
            }
        }
    }

    /** Runs a request whose result is not used. */
    internal fun launchAndIgnore(request: Flow<Resource<*>>) {
        viewModelScope.launch {
            // Collecting drives the request; every emitted value is dropped, and the work stops
            // when viewModelScope is cancelled.
            request.collect { }
        }
    }

    private fun setLoading(loading: Boolean) {
        isCurrentlyLoading = loading
    }

    private fun emitProgress() {
        // Only posts with isBlurImage set are touched; each is passed to updateContentItem with an
        // edit that clears the flag.
        contentStateFlow.value.items
            .filter { it is PostItemUIModel && it.isBlurImage }
            .forEach { item ->
                updateContentItem(item) {
                    if (this is PostItemUIModel) {
                        isBlurImage = false
                    }
                }
            }
    }

    // ── Reactions ──

    internal fun onReactionChanged(item: BaseItemUIModel, previousReaction: ReactionType?, reaction: ReactionType) {
        updateContentItem(item) {
            // Both reaction paths hand updateReaction the item, the previous reaction and the new
            // one; onReactionAdded passes null as the previous reaction.
            updateReaction(this, previousReaction, reaction)
        }
    }

    internal fun onReactionAdded(item: BaseItemUIModel, reaction: ReactionType) {
        updateContentItem(item) {
            updateReaction(this, null, reaction)
        }
    }

    /** Timeline cells with isSeen set go after the other items. */
    private fun sortSeenCellsLast(items: List<BaseItemUIModel>): List<BaseItemUIModel> =
        items.sortedBy { it is TimelineCellUIModel && it.isSeen }
}
