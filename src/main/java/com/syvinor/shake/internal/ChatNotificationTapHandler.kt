/*
 * Decides whether tapping a chat notification should open its ticket, reading the ticket_id and
 * user_id extras from the intent. It runs guards in a fixed order: missing extras, no registered
 * user, a user mismatch, feedback disabled, the same chat already open, then a report or upload in
 * progress. Each failing guard logs a reason and returns. Only when every guard passes does it ask
 * the session controller to open the ticket.
 */
package com.syvinor.shake.internal

import android.content.Intent

internal class ChatNotificationTapHandler(
    private val featureFlagProvider: FeatureFlagProvider,
    private val userRepository: UserRepository,
    private val shakeReportOpener: ShakeSessionController,
) : UseCase<ChatNotificationTapHandler.Params, Unit>() {

    data class Params(
        val data: Intent?
    )

    override fun invoke(params: Params?) {
        ShakeLogger.logDebug("Handling chat notification tap.")

        val ticketId = params?.data?.getStringExtra("ticket_id")
        if (ticketId == null) {
            ShakeLogger.logDebug("Ticket ID not provided. Skipping notification tap.")
            return
        }

        val userIdFromPayload = params?.data?.getStringExtra("user_id")
        if (userIdFromPayload == null) {
            ShakeLogger.logDebug("User ID not provided. Skipping notification tap.")
            return
        }

        val cachedUser = userRepository.getCachedUser()
        if (cachedUser?.userId.isNullOrEmpty()) {
            ShakeLogger.logDebug("User not registered. Skipping notification tap.")
            return
        }

        /**
         * A notification addressed to a different user id than the cached one is ignored.
         */
        if (cachedUser?.userId != userIdFromPayload) {
            ShakeLogger.logDebug("User is not recipient. Skipping chat notification.")
            return
        }

        if (!featureFlagProvider.isFeedbackEnabled()) {
            ShakeLogger.logDebug("User feedback disabled. Skipping notification tap.")
            return
        }

        /**
         * A tap for the chat that is already open does nothing.
         */
        if (ShakeState.openedChatId() == ticketId) {
            ShakeLogger.logDebug("Chat screen is opened. Skipping notification tap.")
            return
        }

        if (featureFlagProvider.isReportInProgress() || featureFlagProvider.isAttachmentUploading()) {
            ShakeLogger.logDebug("Report in progress. Skipping notification tap.")
            return
        }

        /**
         * The ticket id reaches here non-null.
         */
        shakeReportOpener.openTicket(ticketId)
    }
}
