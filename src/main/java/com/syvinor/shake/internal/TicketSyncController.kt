/*
 * Once start() has registered this listener and started the observer, each foreground event
 * fetches tickets on the IO dispatcher. A fetch only happens when loadUser returns a user with a
 * non-null userId.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.helpers.BackgroundObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Controller for ticket synchronization.
 */
internal class TicketSyncController(
    private val backgroundObserver: BackgroundObserver,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : AppStateListener {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun start() {
        backgroundObserver.addListener(this)
        backgroundObserver.start()
    }

    override fun onAppForeground() {
        // Each foreground event launches its own coroutine, which passes the last ticket activity
        // along with the userId.
        scope.launch {
            userRepository.loadUser()?.userId?.let { userId ->
                ticketRepository.fetchTickets(userId, ticketRepository.getLastTicketActivity())
            }
        }
    }

    override fun onAppBackground() {}
}
