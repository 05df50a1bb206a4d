/*
 * Turns the events stored in a ShakeReport into a newest-first list of display rows and hands
 * results to the UI through LiveData. The constructor starts collecting an optional pending flag
 * and builds the list once. Each setFilterEnabled call changes one category flag and rebuilds the
 * whole list. Each rebuild refills the shared events list, so an export writes exactly the events
 * that pass the filters in force at the last rebuild. Each row carries a callback. When the
 * callback runs, it builds label/value rows for its event and posts them, with a title string
 * resource, to the matching detail event.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent.EventType
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.CustomLogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

/**
 * Both collaborators are optional. With a null exporter the export step never writes. With a null
 * repository, pending is never set by this class.
 */
internal class ActivityHistoryViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val activityExporter: ActivityHistoryLogWriter?,
    private val historyRepository: TicketUnreadUseCase?,
) : AndroidViewModel(application) {

    /**
     * Replaced with a new ListHolder on every rebuild rather than changed in place, so an observer
     * always gets a complete list.
     */
    val items = MutableLiveData<ListHolder>()
    /**
     * Each detail event carries a title string resource and the rows for one event. Only the
     * matching publish method sets it, and that happens only when a row's callback runs.
     */
    val systemEventDetail = SingleLiveEvent<Pair<Int, List<TextWithId>>>()
    val screenEventDetail = SingleLiveEvent<Pair<Int, List<TextWithId>>>()
    val userActionDetail = SingleLiveEvent<Pair<Int, List<TextWithId>>>()
    val networkRequestDetail = SingleLiveEvent<Pair<Int, List<TextWithId>>>()
    val customLogDetail = SingleLiveEvent<Pair<Int, List<TextWithId>>>()
    val notificationDetail = SingleLiveEvent<Pair<Int, List<TextWithId>>>()
    val consoleLogDetail = SingleLiveEvent<Pair<Int, List<TextWithId>>>()
    /**
     * Set only by exportActivityHistory, and only when the log file exists once the writer call
     * returns.
     */
    val exportFile = SingleLiveEvent<File>()
    /**
     * Mirrors every value emitted by the flow that the repository's execute returns.
     */
    val pending = SingleLiveEvent<Boolean>()

    /**
     * All seven filters start enabled. setFilterEnabled and buildFilterOptions both number them 1
     * to 7 in this order: user actions, screen events, network traffic, system events,
     * notifications, custom logs, console logs.
     */
    private var showUserActions = true
    private var showScreenEvents = true
    private var showNetworkTraffic = true
    private var showSystemEvents = true
    private var showNotifications = true
    private var showCustomLogs = true
    private var showConsoleLogs = true

    /**
     * Holds the filtered, sorted events behind the current items. It is cleared and refilled on
     * each rebuild, and exportActivityHistory reads it.
     */
    private val events = mutableListOf<ActivityHistoryEvent>()

    /**
     * rebuildItems runs inside the constructor, so items already has a value when the ViewModel is
     * handed out.
     */
    init {
        observeLoading()
        rebuildItems()
    }

    /**
     * If there is no repository, or execute returns null, nothing is collected. Otherwise
     * collection runs in viewModelScope and is cancelled when the ViewModel is cleared.
     */
    private fun observeLoading() {
        viewModelScope.launch {
            val repo = historyRepository ?: return@launch
            repo.execute()
                ?.collect { pending.value = it }
        }
    }

    /**
     * The header row always comes first, so even an empty history gives a one-item list. Event
     * rows follow in sorted order.
     */
    private fun rebuildItems() {
        val newItems = ListHolder()

        newItems.items.add(
            IconTextItem(R.string.shake_sdk_activity_history_screen_title)
        )

        val historyEvents = shakeReport.activityHistory

        // filter builds a new list, so the removals below never touch the report's own touch
        // events. Touch events with an empty class name are dropped first. Then those whose
        // property marks a report outcome are removed.
        val touchEvents = historyEvents?.touchEvents?.filter {
            !it.className.isEmpty()
        }?.toMutableList()
        touchEvents?.removeAll {
            ReportTouchFilter.isReportEvent(it)
        }

        events.clear()

        if (showUserActions) {
            // touchEvents is null whenever shakeReport.activityHistory or its touchEvents list is
            // null, and nothing is then added for user actions. The same holds for each list
            // below while its own filter is on.
            touchEvents?.let { events.addAll(it) }
        }

        if (showNetworkTraffic) {
            historyEvents?.networkRequests?.let { events.addAll(it) }
        }

        if (showSystemEvents) {
            historyEvents?.systemEvents?.let { events.addAll(it) }
        }

        if (showScreenEvents) {
            historyEvents?.activityEvents?.let { events.addAll(it) }
        }

        if (showNotifications) {
            historyEvents?.notificationEvents?.let { events.addAll(it) }
        }

        if (showCustomLogs) {
            historyEvents?.logEvents?.let { events.addAll(it) }
        }

        if (showConsoleLogs) {
            historyEvents?.consoleLogEvents?.let { events.addAll(it) }
        }

        // The sort puts the newest event first. For example, timestamps 10, 30 and 20 come out as
        // 30, 20, 10. Lists of zero or one event are already in order.
        if (events.size > 1) {
            events.sortWith(TimestampDescendingComparator())
        }

        // The row type is chosen by activityHistoryEventType, not by class, and the cast uses as?,
        // so a mismatch gives null instead of throwing. Screen, touch and system rows are still
        // added with null-based text, such as "null became a top view". Network, notification,
        // custom-log and console rows are skipped when the cast fails.
        for (event in events) {
            when (event.activityHistoryEventType) {
                EventType.VIEW_CONTROLLER_HISTORY -> {
                    val castedEvent = event as? ActivityEvent
                    newItems.items.add(
                        UserComponent(
                            "${castedEvent?.activity} became a top view",
                            { publishActivityEvent(castedEvent) }
                        )
                    )
                }

                EventType.TOUCH -> {
                    val castedEvent = event as? TouchEvent
                    // The icon test is a substring match, while the message test below needs exact
                    // equality. A class name such as "Foo#SHAKE_INVOKED" therefore gets the shake
                    // icon but the generic "className property" text.
                    val icon =
                        if (castedEvent?.className?.contains("#SHAKE_INVOKED") == true)
                            R.drawable.shake_sdk_ic_shake
                        else
                            R.drawable.shake_sdk_ic_user_action
                    // With className exactly "#SHAKE_INVOKED" and property "Sent", the text is
                    // "Your ticket was sent", lowercased with the default locale.
                    val message =
                        if (castedEvent?.className == "#SHAKE_INVOKED")
                            "Your ticket was ${castedEvent?.property?.lowercase(Locale.getDefault())}"
                        else
                            "${castedEvent?.className} ${castedEvent?.property}"
                    newItems.items.add(
                        MessageAction(message, icon, { publishTouchEvent(castedEvent) })
                    )
                }

                EventType.NETWORK_REQUEST -> {
                    val castedEvent = event as? NetworkRequest
                    // Any status code whose first character is 4 or 5, such as "404" or "503",
                    // takes the error color with 15.5f. "n/r" is shown as "ERROR" in the error
                    // color with 8.5f. Every other code, null included, takes the success color
                    // with 15.5f.
                    val sc = castedEvent?.statusCode

                    if (castedEvent != null && (sc?.startsWith("4") == true || sc?.startsWith("5") == true)) {
                        newItems.items.add(
                            NetworkTrafficItem(
                                castedEvent.url ?: "",
                                castedEvent.statusCode,
                                R.color.shake_sdk_network_request_error_color,
                                15.5f,
                                onPressed = { publishNetworkRequest(castedEvent) }
                            )
                        )
                    } else {
                        if (castedEvent?.statusCode == "n/r") {
                            newItems.items.add(
                                NetworkTrafficItem(
                                    castedEvent.url ?: "",
                                    "ERROR",
                                    R.color.shake_sdk_network_request_error_color,
                                    8.5f,
                                    onPressed = { publishNetworkRequest(castedEvent) }
                                )
                            )
                        } else if (castedEvent != null) {
                            newItems.items.add(
                                NetworkTrafficItem(
                                    castedEvent.url ?: "",
                                    castedEvent.statusCode,
                                    R.color.shake_sdk_network_request_success_color,
                                    15.5f,
                                    onPressed = { publishNetworkRequest(castedEvent) }
                                )
                            )
                        }
                    }
                }

                // Notification rows show the title, and no row is added when the cast fails.
                EventType.NOTIFICATION -> {
                    val castedEvent = event as? NotificationEventResource
                    if (castedEvent != null) {
                        newItems.items.add(
                            ButtonItem(castedEvent.title, { publishNotificationEvent(castedEvent) })
                        )
                    }
                }

                // The row shows the system event's state, or an empty string when the cast fails
                // or the state is null.
                EventType.SYSTEM -> {
                    val castedEvent = event as? SystemEvent
                    newItems.items.add(
                        MenuItem2(
                            castedEvent?.state ?: "",
                            { publishSystemEvent(castedEvent) }
                        )
                    )
                }

                // The row shows the custom log's message and level, and no row is added when the
                // cast fails.
                EventType.LOG -> {
                    val castedEvent = event as? CustomLogEvent
                    if (castedEvent != null) {
                        newItems.items.add(
                            CustomLogComponent(castedEvent.message, castedEvent.level, {
                                publishCustomLogEvent(castedEvent)
                            })
                        )
                    }
                }

                // Only the text after the first "/" is shown, and limit 2 keeps any later slashes.
                // "D/Tag: a/b" shows "Tag: a/b", while a message with no "/" or a null message
                // shows an empty string.
                EventType.CONSOLE_LOG -> {
                    val castedEvent = event as? ConsoleLogEvent
                    if (castedEvent != null) {
                        newItems.items.add(
                            MessageActionComponent(
                                castedEvent.message?.split("/", limit = 2)?.getOrNull(1) ?: "",
                                { publishConsoleLogEvent(castedEvent) }
                            )
                        )
                    }
                }

                else -> {}
            }
        }

        // The list is published once, after it is fully built. This uses LiveData.setValue, so
        // init and setFilterEnabled must run on the main thread.
        items.value = newItems
    }

    /**
     * Each publish method takes the nullable result of the row's cast and posts nothing for null.
     * Each one pairs a fixed title resource with the rows from the matching build method.
     */
    private fun publishSystemEvent(event: SystemEvent?) {
        if (event != null) {
            systemEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_system_event,
                buildSystemEventDetails(event)
            )
        }
    }

    private fun publishActivityEvent(event: ActivityEvent?) {
        if (event != null) {
            screenEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_screen_event,
                buildActivityEventDetails(event)
            )
        }
    }

    private fun publishTouchEvent(event: TouchEvent?) {
        if (event != null) {
            userActionDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_user_action,
                buildTouchEventDetails(event)
            )
        }
    }

    private fun publishNetworkRequest(request: NetworkRequest?) {
        if (request != null) {
            networkRequestDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_network_request,
                buildNetworkRequestDetails(request)
            )
        }
    }

    private fun publishCustomLogEvent(event: CustomLogEvent?) {
        if (event != null) {
            customLogDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_custom_log,
                buildCustomLogDetails(event)
            )
        }
    }

    private fun publishNotificationEvent(event: NotificationEventResource?) {
        if (event != null) {
            notificationDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_notification_event,
                buildNotificationDetails(event)
            )
        }
    }

    private fun publishConsoleLogEvent(event: ConsoleLogEvent?) {
        if (event != null) {
            consoleLogDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_console_log,
                buildConsoleLogDetails(event)
            )
        }
    }

    /**
     * An option outside 1 to 7 changes no flag but still triggers a full rebuild.
     */
    @Suppress("DuplicatedCode")
    fun setFilterEnabled(option: Int, enabled: Boolean) {
        when (option) {
            1 -> showUserActions = enabled
            2 -> showScreenEvents = enabled
            3 -> showNetworkTraffic = enabled
            4 -> showSystemEvents = enabled
            5 -> showNotifications = enabled
            6 -> showCustomLogs = enabled
            7 -> showConsoleLogs = enabled
        }
        rebuildItems()
    }

    @Suppress("DuplicatedCode")
    private fun buildActivityEventDetails(e: ActivityEvent): ArrayList<TextWithId> {
        return ArrayList<TextWithId>().apply {
            val ts = DateUtils.formatForDisplay(e.timestamp)
            add(
                TextWithId(
                    R.string.shake_sdk_activity_history_screen_value,
                    e.activity
                )
            )
            add(TextWithId(R.string.shake_sdk_activity_history_screen_timestamp, ts))
        }
    }

    @Suppress("DuplicatedCode")
    private fun buildSystemEventDetails(e: SystemEvent): ArrayList<TextWithId> {
        return ArrayList<TextWithId>().apply {
            val ts = DateUtils.formatForDisplay(e.timestamp)
            add(TextWithId(R.string.shake_sdk_activity_history_screen_value, e.state))
            add(TextWithId(R.string.shake_sdk_activity_history_screen_timestamp, ts))
        }
    }

    @Suppress("DuplicatedCode")
    private fun buildTouchEventDetails(e: TouchEvent): ArrayList<TextWithId> {
        return ArrayList<TextWithId>().apply {
            val ts = DateUtils.formatForDisplay(e.timestamp)
            add(
                TextWithId(
                    R.string.shake_sdk_activity_history_screen_value,
                    e.property
                )
            )
            add(TextWithId(R.string.shake_sdk_activity_history_screen_timestamp, ts))
        }
    }

    @Suppress("DuplicatedCode")
    private fun buildNetworkRequestDetails(r: NetworkRequest): ArrayList<TextWithId> {
        // A pretty-printing Gson is created on each call. Gson writes a null value as "null" and
        // wraps a string in JSON quotes with escapes.
        val gson = GsonBuilder().setPrettyPrinting().create()
        val reqHeaders = gson.toJson(r.requestHeaders)
        val resHeaders = gson.toJson(r.responseHeaders)
        val resBody = gson.toJson(r.responseBody)
        // A null or empty request body is shown as "/" instead of going through Gson.
        val reqBody =
            if (r.requestBody.isNullOrEmpty()) "/"
            else gson.toJson(r.requestBody)
        // r.duration is a Float, so the division keeps the fraction: 1999 gives 1.999, and anything
        // under 1000 shows as a fraction of a second.
        val duration = (r.duration / 1000).toFloat()
        val ts = DateUtils.formatForDisplay(r.timestamp)
        // Rows come in a fixed order: URL, method, status, duration, request body, request
        // headers, response body, response headers, timestamp.
        return ArrayList<TextWithId>().apply {
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_url_title,
                    r.url
                )
            )
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_method_title,
                    r.method
                )
            )
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_status_title,
                    r.statusCode
                )
            )
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_duration_title,
                    "$duration s"
                )
            )
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_request_body_title,
                    reqBody
                )
            )
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_request_headers_title,
                    reqHeaders
                )
            )
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_response_body_title,
                    resBody
                )
            )
            add(
                TextWithId(
                    R.string.shake_sdk_network_log_response_headers_title,
                    resHeaders
                )
            )
            add(TextWithId(R.string.shake_sdk_activity_history_screen_timestamp, ts))
        }
    }

    @Suppress("DuplicatedCode")
    private fun buildCustomLogDetails(e: CustomLogEvent): ArrayList<TextWithId> {
        return ArrayList<TextWithId>().apply {
            val ts = DateUtils.formatForDisplay(e.timestamp)
            add(
                TextWithId(
                    R.string.shake_sdk_activity_history_screen_value,
                    e.message
                )
            )
            add(TextWithId(R.string.shake_sdk_activity_history_screen_timestamp, ts))
        }
    }

    @Suppress("DuplicatedCode")
    private fun buildNotificationDetails(e: NotificationEventResource): ArrayList<TextWithId> {
        return ArrayList<TextWithId>().apply {
            val ts = DateUtils.formatForDisplay(e.timestamp)
            add(
                TextWithId(
                    R.string.shake_sdk_activity_history_screen_value,
                    e.title
                )
            )
            add(TextWithId(R.string.shake_sdk_activity_history_screen_timestamp, ts))
        }
    }

    private fun buildConsoleLogDetails(e: ConsoleLogEvent): ArrayList<TextWithId> {
        return ArrayList<TextWithId>().apply {
            val ts = DateUtils.formatForDisplay(e.timestamp)
            add(
                TextWithId(
                    R.string.shake_sdk_activity_history_screen_value,
                    e.message?.split("/", limit = 2)?.getOrNull(1) ?: ""
                )
            )
            add(TextWithId(R.string.shake_sdk_activity_history_screen_timestamp, ts))
        }
    }

    /**
     * The ids 1 to 7 match setFilterEnabled's options, and each toggle's state is the current
     * flag. A dialog built from this list therefore starts in step with the filters.
     */
    fun buildFilterOptions(): List<ToggleItem> {
        return mutableListOf<ToggleItem>().apply {
            add(
                ToggleItem(
                    1,
                    R.string.shake_sdk_activity_history_dialog_user_actions,
                    showUserActions
                )
            )
            add(
                ToggleItem(
                    2,
                    R.string.shake_sdk_activity_history_dialog_screen_events,
                    showScreenEvents
                )
            )
            add(
                ToggleItem(
                    3,
                    R.string.shake_sdk_activity_history_dialog_network_traffic,
                    showNetworkTraffic
                )
            )
            add(
                ToggleItem(
                    4,
                    R.string.shake_sdk_activity_history_dialog_system_events,
                    showSystemEvents
                )
            )
            add(
                ToggleItem(
                    5,
                    R.string.shake_sdk_activity_history_dialog_notifications,
                    showNotifications
                )
            )
            add(
                ToggleItem(
                    6,
                    R.string.shake_sdk_activity_history_dialog_custom_logs,
                    showCustomLogs
                )
            )
            add(
                ToggleItem(
                    7,
                    R.string.shake_sdk_activity_history_dialog_console_logs,
                    showConsoleLogs
                )
            )
        }
    }

    /**
     * The file goes in the app's cache directory. Its name is built from the app name and the
     * current timestamp, so repeated exports get separate names as long as the timestamp differs.
     */
    fun exportActivityHistory() {
        val app = getApplication<Application>()
        val fileName = "${app.getAppName()}_activity_${DateUtils.getCurrentTimestamp()}.log"
        val logFile = File(app.cacheDir, fileName)

        // Only the events that passed the filters at the last rebuild are passed, not the whole
        // report.
        val params = ActivityHistoryLogWriter.Params(logFile.absolutePath, events)
        activityExporter?.invoke(params)

        // If the writer is missing or has not created the file by the time invoke returns, nothing
        // is posted.
        if (logFile.exists()) {
            exportFile.value = logFile
        }
    }

    /**
     * e2 is compared with e1, which reverses the natural order so later timestamps sort first.
     * compareValues ranks null below any value, so an event with a null timestamp would sort after
     * all others.
     */
    private class TimestampDescendingComparator : Comparator<ActivityHistoryEvent> {
        override fun compare(e1: ActivityHistoryEvent, e2: ActivityHistoryEvent): Int {
            return compareValues(e2.timestamp, e1.timestamp)
        }
    }

    /**
     * Touch events whose property is one of these four values are removed from the user-action
     * rows. Comparison is exact and case-sensitive.
     */
    private object ReportTouchFilter {
        fun isReportEvent(event: TouchEvent): Boolean {
            return event.property == "FATAL" ||
                    event.property == "CRASH_SUBMITTED" ||
                    event.property == "DISMISSED" ||
                    event.property == "NON_FATAL"
        }
    }
}
