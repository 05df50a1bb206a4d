/*
 * Fetches the tickets that changed since the stored sync time for the loaded user. It then shows
 * each returned notification locally, but only when no push token is stored. invoke launches
 * syncTickets in scope, and syncTickets advances the stored sync time before it hands the results
 * to showChatNotifications.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import kotlinx.coroutines.launch

internal class ChatNotificationSync(
    private val shakePrefs: ShakePrefs,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
    private val showChatNotificationUseCase: ChatNotificationManager,
) : UseCase<Unit, Unit>() {

    override operator fun invoke(params: Unit?) {
        scope.launch { syncTickets() }
    }

    suspend fun syncTickets() {
        val userId = userRepository.loadUser()?.userId

        if (userId.isNullOrEmpty()) {
            return
        }

        val lastSyncTime = shakePrefs.lastSyncTimePreference().get()

        val newNotifications = ticketRepository.fetchTickets(userId, lastSyncTime)
        val latestNotificationsTime = ticketRepository.getLastTicketActivity()
        // The stored time is taken from the repository's last ticket activity, so the next fetch
        // starts after it; it is written even when no notifications came back.
        shakePrefs.lastSyncTimePreference().set(latestNotificationsTime)

        showChatNotifications(userId, newNotifications)
    }

    private suspend fun showChatNotifications(
        userId: String,
        notifications: List<ChatNotification>,
    ) {
        if (notifications.isEmpty()) {
            return
        }

        val pushToken = shakePrefs.pushTokenPreference().get()
        // A non-empty push token means nothing is shown here; an empty or null token falls through
        // to local display.
        if (pushToken.isNullOrEmpty().not()) {
            ShakeLogger.logDebug("Push notifications are enabled. Skipping default chat notifications.")
            return
        }

        notifications.forEach {
            // Each notification is stamped with the current userId before it is wrapped in an
            // event and shown.
            it.userId = userId
            val event = ChatNotificationManager.ChatNotificationEvent(it)
            showChatNotificationUseCase.show(event)
        }
    }
}
