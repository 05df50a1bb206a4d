/*
 * Builds the home screen as one ListHolder posted to homeLiveData and turns button presses into
 * one-shot events. Three flows started in init each store their latest value and then rebuild the
 * whole list, so every emission replaces the list rather than patching it. Callbacks built into
 * the list items lead to private handlers that set the SingleLiveEvent fields the screen observes.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.actions.ShakeHomeChatAction
import com.syvinor.shake.actions.ShakeHomeSubmitAction
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class HomeViewModel(
    application: Application,
    private val ticketsMapper: TicketMapper?,
    private val ticketListMapper: TicketItemMapper?,
    private val sessionRefresher: ChatNotificationSync?,
    private val ticketListFlow: ChatPresenceTracker?,
    private val ticketsFlow: ChatWebSocketHandler?,
    private val userFlow: GetUserFlowUseCase?,
    private val chatRepository: ReportDataCollector?,
) :
    AndroidViewModel(application) {

    /**
     * Read by buildHomeActions to decide whether the chat action is shown; it stays null until the
     * user flow emits.
     */
    private var user: User? = null
    private var tickets: List<Ticket> = ArrayList()
    private var ticketList: List<Ticket> = ArrayList()

    val homeLiveData = MutableLiveData<ListHolder>()

    val submitState = SingleLiveEvent<Boolean>()
    val ticketIdState = SingleLiveEvent<String>()
    val startChatState = SingleLiveEvent<Boolean>()
    val loadingState = SingleLiveEvent<Boolean>()

    /**
     * buildHomeItems runs first, so the first list has no tickets and no chat action. The
     * observers then fill these in as their flows emit.
     */
    init {
        buildHomeItems()
        observeUser()
        observeTicketList()
        observeTickets()
    }

    private fun onTicketPressed(ticketId: String) {
        ticketIdState.value = ticketId
    }

    private fun onLogoPressed() {
        loadingState.value = true
    }

    /**
     * chatRepository.execute() is called before the event is set. If chatRepository is null, the
     * call is skipped and startChatState still becomes true.
     */
    private fun onStartChatPressed() {
        viewModelScope.launch {
            chatRepository?.execute()
            // LiveData values must be set on the main thread, so the event is set in this Main
            // context.
            withContext(Dispatchers.Main) {
                startChatState.value = true
            }
        }
    }

    private fun onSubmitTicketPressed() {
        viewModelScope.launch {
            chatRepository?.execute()
            withContext(Dispatchers.Main) {
                submitState.value = true
            }
        }
    }

    private fun observeTickets() {
        viewModelScope.launch {
            // If ticketsFlow or its result is null, nothing is collected and tickets stays empty.
            ticketsFlow?.invoke()?.collect { tickets ->
                this@HomeViewModel.tickets = tickets
                buildHomeItems()
                // sessionRefresher runs after each rebuild, once for every tickets emission.
                sessionRefresher?.invoke()
            }
        }
    }

    private fun observeTicketList() {
        viewModelScope.launch {
            ticketListFlow?.invoke()?.collect { tickets ->
                this@HomeViewModel.ticketList = tickets
                buildHomeItems()
            }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            userFlow?.invoke()?.collect { user ->
                this@HomeViewModel.user = user
                buildHomeItems()
            }
        }
    }

    /**
     * Configuration is read again on each call, so a changed subtitle or action set only shows
     * after the next flow emission.
     */
    private fun buildHomeItems() {
        val items = ListHolder()

        val homeSubtitle = ShakeState.getConfiguration().homeSubtitle
        val homeSubtitleValue = ShakeState.getConfiguration().homeSubtitleValue
        // A null mapper yields null here, and that section is left out of the list.
        val tickets = ticketsMapper?.mapTickets(tickets)
        // Each mapped item gets a callback that passes its ticket id to onTicketPressed.
        val ticketList = ticketListMapper?.mapTickets(ticketList) { onTicketPressed(it) }

        // Build items list
        items.items.add(IconTextItem(R.string.shake_sdk_home_title))
        items.items.add(IconLabelItem(homeSubtitle, homeSubtitleValue))
        items.items.add(PanelComponent(buildHomeActions()))

        tickets?.let { items.items.addAll(it) }
        ticketList?.let { items.items.addAll(it) }

        // The logo button is added last, so it always ends the list after any tickets.
        items.items.add(
            ButtonItem2(
                labelRes = R.string.shake_sdk_logo_text,
                iconRes = R.drawable.shake_sdk_ic_logo_small,
                onPressed = { onLogoPressed() },
            ),
        )

        // Set items list to live data
        homeLiveData.value = items
    }

    private fun buildHomeActions(): List<PanelItem> {
        val homeActions = ArrayList<PanelItem>()

        // Actions keep their configured order. Submit and chat presses use this view model's
        // handlers, and any other action keeps its own handler. A null homeActions gives an empty
        // panel.
        ShakeState.getConfiguration().homeActions?.forEach { action ->
            when (action) {
                is ShakeHomeSubmitAction -> homeActions.add(
                    PanelItem(
                        iconValue = action.iconValue,
                        icon = action.icon,
                        titleValue = action.titleValue,
                        titleResId = action.title,
                        subtitleValue = action.subtitleValue,
                        subtitleResId = action.subtitle,
                        onPressed = { onSubmitTicketPressed() },
                    ),
                )

                is ShakeHomeChatAction -> {
                    // The chat action is left out when there is no user or the user id is null or
                    // empty. A later user emission triggers a rebuild that can add it.
                    val userId = (user)?.userId
                    if (!userId.isNullOrEmpty()) {
                        homeActions.add(
                            PanelItem(
                                iconValue = action.iconValue,
                                icon = action.icon,
                                titleValue = action.titleValue,
                                titleResId = action.title,
                                subtitleValue = action.subtitleValue,
                                subtitleResId = action.subtitle,
                                onPressed = { onStartChatPressed() },
                            ),
                        )
                    }


                }

                else -> homeActions.add(
                    PanelItem(
                        iconValue = action.iconValue,
                        icon = action.icon,
                        titleValue = action.titleValue,
                        titleResId = action.title,
                        subtitleValue = action.subtitleValue,
                        subtitleResId = action.subtitle,
                        onPressed = action.handler,
                    ),
                )
            }
        }

        return homeActions
    }
}
