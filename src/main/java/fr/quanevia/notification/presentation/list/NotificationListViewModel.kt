package fr.quanevia.notification.presentation.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import fr.quanevia.notification.data.model.Notification
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import notification.feed.NotificationFeedRepository
import notification.model.NotificationEntity
import notification.model.NotificationFeedItem

/**
 * The notifications list of the inbox (NotificationsFragment): the pending follow demands row and
 * the user's notifications, newest first, a page at a time; taps open the notification's deep
 * link or the demands screen, and mark the notification read.
 *
 * Pages are asked with a cursor: the time (in seconds) before which the notifications were made,
 * now for the first page and the oldest loaded notification's time for the next ones.
 */
class NotificationListViewModel(
    private val repository: NotificationFeedRepository,
    private val userSession: UserSession,
    application: Application,
) : AndroidViewModel(application) {

    data class State(val items: List<Any> = emptyList(), val isLoading: Boolean = false)

    sealed class Event {
        object Idle : Event()
        /** Open the notification's deep link. */
        data class LaunchNotification(val notification: Notification) : Event()
        /** [count] notifications arrived above the list. */
        data class NewNotification(val count: Int) : Event()
        object LaunchPendingDemands : Event()
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents = MutableStateFlow<Event>(Event.Idle)
    val events: StateFlow<Event> = mutableEvents.asStateFlow()

    private var loadJob: Job? = null
    private var pageJob: Job? = null
    /** False once a page came back empty: there is nothing older to load. */
    private var hasMore = true

    fun getUser(): User? = userSession.user

    /** Loads the first page (with the demands row), replacing the list. */
    fun loadNotifications() {
        loadJob?.cancel()
        pageJob?.cancel()
        loadJob = viewModelScope.launch {
            repository.observeNotificationsAndBadge(firstPageCursor()).collect { resource ->
                when (resource) {
                    is Resource.Progress -> mutableState.value = mutableState.value.copy(isLoading = true)
                    is Resource.Success -> {
                        val items = resource.data.orEmpty()
                        hasMore = items.any { it is NotificationEntity.Row }
                        mutableState.value = State(items = items, isLoading = false)
                    }
                    is Resource.Failure -> {
                        // A list already shown stays; an empty one shows the error row and its retry.
                        val items = mutableState.value.items.ifEmpty { listOf(NotificationFeedItem.LoadError) }
                        mutableState.value = State(items = items, isLoading = false)
                    }
                }
            }
        }
    }

    fun refresh() = loadNotifications()

    /** Appends the next older page, unless one is loading or the last page was the end. */
    fun loadNextPage() {
        if (!hasMore || pageJob?.isActive == true || loadJob?.isActive == true) return
        val oldest = rows().lastOrNull()?.createdAt ?: return
        pageJob = viewModelScope.launch {
            repository.observeNotificationsWithLoading(oldest).collect { resource ->
                if (resource is Resource.Success) {
                    val known = rows().map { it.id }.toSet()
                    val page = resource.data.orEmpty().filterIsInstance<NotificationEntity.Row>().filter { it.id !in known }
                    hasMore = page.isNotEmpty()
                    mutableState.value = mutableState.value.copy(items = mutableState.value.items + page)
                }
            }
        }
    }

    /**
     * Fetches the first page again and puts the notifications not shown yet on top; the screen is
     * told how many arrived.
     */
    fun checkForNewNotifications() {
        if (loadJob?.isActive == true) return
        if (mutableState.value.items.isEmpty()) {
            loadNotifications()
            return
        }
        loadJob = viewModelScope.launch {
            repository.observeNotificationsAndBadge(firstPageCursor()).collect { resource ->
                if (resource is Resource.Success) {
                    val items = resource.data.orEmpty()
                    val known = rows().map { it.id }.toSet()
                    val newRows = items.filterIsInstance<NotificationEntity.Row>().filter { it.id !in known }
                    if (newRows.isEmpty()) return@collect
                    val olderRows = rows().filter { old -> items.none { it is NotificationEntity.Row && it.id == old.id } }
                    mutableState.value = mutableState.value.copy(items = items + olderRows)
                    mutableEvents.value = Event.NewNotification(newRows.size)
                }
            }
        }
    }

    /** The screen came into view: notifications that arrived meanwhile are shown. */
    fun onScreenShown() {
        if (mutableState.value.items.isNotEmpty()) checkForNewNotifications()
    }

    fun onTabReselected() = loadNotifications()

    fun onNotificationClicked(notificationId: String) {
        if (notificationId == NotificationFeedItem.PENDING_DEMANDS_ID) {
            mutableEvents.value = Event.LaunchPendingDemands
            return
        }
        val row = rows().firstOrNull { it.id == notificationId } ?: return
        if (!row.read) repository.markAsRead(notificationId)
        // The row is shown read from now on.
        mutableState.value = mutableState.value.copy(
            items = mutableState.value.items.map { if (it === row) row.copy(read = true, clicked = true) else it }
        )
        if (!row.deeplink.isNullOrEmpty()) mutableEvents.value = Event.LaunchNotification(row.value)
    }

    fun clearEvent() {
        mutableEvents.value = Event.Idle
    }

    private fun rows() = mutableState.value.items.filterIsInstance<NotificationEntity.Row>()

    /** The first page's cursor: every notification made up to now (the backend's times are in seconds). */
    private fun firstPageCursor(): Long = System.currentTimeMillis() / 1000 + 1
}
