/*
 * Passes the application and seven collaborators, any of which may be null, unchanged and in
 * constructor order to each HomeViewModel it creates.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the home screen's HomeViewModel (written from its caller, ComponentFactory.createMainViewModel). */
internal class ShakeViewModelFactory(
    private val application: Application,
    private val ticketsMapper: TicketMapper?,
    private val ticketListMapper: TicketItemMapper?,
    private val sessionRefresher: ChatNotificationSync?,
    private val ticketListFlow: ChatPresenceTracker?,
    private val ticketsFlow: ChatWebSocketHandler?,
    private val userFlow: GetUserFlowUseCase?,
    private val chatRepository: ReportDataCollector?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class must be HomeViewModel or one of its supertypes, such as ViewModel;
        // that makes the unchecked cast to T hold. Anything else throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(
                application, ticketsMapper, ticketListMapper, sessionRefresher, ticketListFlow,
                ticketsFlow, userFlow, chatRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
