/*
 * Drives a ticket inspection screen for one ShakeReport. On creation it publishes a list with a
 * title, a subtitle and a panel of action buttons, then starts collecting an optional flag stream
 * into crashReportFlag. The button callbacks feed the other observable fields: activity history
 * only sets loadingState, crash emits the stack trace, and metadata launches a coroutine that
 * formats ticket, user and automatically collected data. A null collaborator skips its part, so a
 * null formatter yields empty text, a null user source yields "/", and a null unread use case
 * means no flag values.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.launch

internal class TicketDetailViewModel(
    application: Application,
    private val report: ShakeReport,
    private val userRepository: ChatReadReceiptSender?,
    private val reportFormatter: NetworkRequestObserver?,
    private val unreadUseCase: TicketUnreadUseCase?
) : AndroidViewModel(application) {

    /**
     * screenState carries the full list, while the fields below are set only from button presses
     * or the flag stream.
     */
    val screenState = MutableLiveData<ListHolder>()
    val loadingState = SingleLiveEvent<Boolean>()
    val crashState = SingleLiveEvent<List<TextWithId>>()
    val metadataState = SingleLiveEvent<List<TextWithId>>()
    val crashReportFlag = SingleLiveEvent<Boolean>()

    init {
        publishScreen()
        observeCrashReportFlag()
    }

    /**
     * Builds the panel in a fixed order: activity history when there are events, then metadata,
     * then crash for crash reports.
     */
    private fun buildActivityActions(): List<PanelItem> {
        val buttons = ArrayList<PanelItem>()

        val activityHistory = report.activityHistory

        // Merges seven event categories, and a null history or null category adds nothing to the
        // list.
        val allActivityHistoryEvents = ArrayList<ActivityHistoryEvent>()
        allActivityHistoryEvents.addAll(activityHistory?.touchEvents ?: listOf())
        allActivityHistoryEvents.addAll(activityHistory?.networkRequests ?: listOf())
        allActivityHistoryEvents.addAll(activityHistory?.systemEvents ?: listOf())
        allActivityHistoryEvents.addAll(activityHistory?.activityEvents ?: listOf())
        allActivityHistoryEvents.addAll(activityHistory?.notificationEvents ?: listOf())
        allActivityHistoryEvents.addAll(activityHistory?.logEvents ?: listOf())
        allActivityHistoryEvents.addAll(activityHistory?.consoleLogEvents ?: listOf())

        // The comparator compares second to first, so the newest comes first; for example,
        // timestamps 5 and 9 sort as 9, 5.
        if (allActivityHistoryEvents.size > 1) {
            allActivityHistoryEvents.sortWith(Comparator { first, second -> compareValues(second.timestamp, first.timestamp) })
        }

        // Only the count reaches the panel, as the subtitle; for example, 3 touch events and 2 log
        // events show "5".
        if (allActivityHistoryEvents.size > 0) {
            buttons.add(
                PanelItem(
                    icon = R.drawable.shake_sdk_ic_activity_history,
                    titleResId = R.string.shake_sdk_inspect_ticket_activity_button,
                    subtitleValue = allActivityHistoryEvents.size.toString(),
                    onPressed = ::onActivityHistoryPressed
                )
            )
        }

        // The metadata button is added unconditionally, so the panel never ends up empty.
        buttons.add(
            PanelItem(
                icon = R.drawable.shake_sdk_ic_metadata,
                titleResId = R.string.shake_sdk_inspect_ticket_metadata_button,
                onPressed = ::onMetadataPressed
            )
        )

        if (report.isCrashReport) {
            buttons.add(
                PanelItem(
                    icon = R.drawable.shake_sdk_ic_crash_detected,
                    titleResId = R.string.shake_sdk_inspect_ticket_crash_button,
                    onPressed = ::onCrashPressed
                )
            )
        }

        return buttons
    }

    private fun publishScreen() {
        val holder = ListHolder()

        // Row order here is the order shown: title, subtitle, then the action panel.
        holder.items.add(IconTextItem(R.string.shake_sdk_inspect_ticket_title))
        holder.items.add(IconLabelItem(R.string.shake_sdk_inspect_ticket_subtitle))
        holder.items.add(PanelComponent(buildActivityActions()))

        screenState.value = holder
    }

    private fun buildCrashDetails(): ArrayList<TextWithId> {
        // A null stack trace is shown as empty text rather than failing.
        val crashReport = TextWithId(
            R.string.shake_sdk_activity_history_detail_crash,
            report.stackTrace ?: ""
        )
        return arrayListOf(crashReport)
    }

    private suspend fun buildMetadataSections(): List<TextWithId> {
        val gson = GsonBuilder().setPrettyPrinting().create()
        // This is a suspend lookup; with no repository the user is null and its metadata falls
        // back to "/".
        val user = userRepository?.execute()
        val networkRequestsText = reportFormatter?.format(NetworkRequestObserver.Input(report)) ?: ""

        var ticketMetadataValue = gson.toJson(report.metadata)
        var userMetadataValue = gson.toJson(user?.metadata)

        // User metadata becomes "/" when the user, its metadata map or the map's contents are
        // missing.
        if (user?.metadata == null || user.metadata?.isEmpty() == true) {
            // If metadata is empty or null, show "/" instead of {}.
            userMetadataValue = "/"
        }
        // Only an empty ticket metadata map is replaced with "/"; a null map keeps Gson's output.
        if (report.metadata?.isEmpty() == true) {
            // If metadata is empty, show "/" instead of {}.
            ticketMetadataValue = "/"
        }

        return arrayListOf(
            TextWithId(R.string.shake_sdk_ticket_metadata_title, ticketMetadataValue),
            TextWithId(R.string.shake_sdk_user_metadata_title, userMetadataValue),
            TextWithId(R.string.shake_sdk_automatically_collected_data_title, networkRequestsText)
        )
    }

    private fun observeCrashReportFlag() {
        // Collection lasts until viewModelScope is cancelled, and each emitted value replaces
        // crashReportFlag.
        viewModelScope.launch {
            unreadUseCase?.execute()?.collect { crashReportFlag.value = it }
        }
    }

    private fun onActivityHistoryPressed() {
        // No history data is built here; observers react to the true value.
        loadingState.value = true
    }

    private fun onCrashPressed() {
        crashState.value = buildCrashDetails()
    }

    private fun onMetadataPressed() {
        // Runs in a coroutine because the user lookup suspends, and each press starts a new build.
        viewModelScope.launch { metadataState.value = buildMetadataSections() }
    }
}
