/*
 * Builds view-model factories for the SDK screens, each call wiring a fresh factory from the
 * application held by ShakeState and services fetched from AppServices. Callers pass only
 * per-screen data, such as a ticket ID, a ShakeReport or selection items; everything else is
 * looked up at call time, so ShakeState and AppServices must be set up before any method here
 * runs. Nothing is cached between calls.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import java.util.ArrayList

internal object ComponentFactory {

    /**
     * Main screen factory; needs no caller data, only the application and ticket, chat, user-flow
     * and report services.
     */
    fun createMainViewModel(): ShakeViewModelFactory {
        return ShakeViewModelFactory(
            ShakeState.getApplication(),
            AppServices.getTicketMapper2(),
            AppServices.getTicketItemMapper(),
            AppServices.getChatNotificationSync(),
            AppServices.getChatPresenceTracker(),
            AppServices.getChatWebSocketHandler(),
            AppServices.getUserFlowUseCase(),
            AppServices.getReportDataCollector()
        )
    }

    /**
     * Ticket detail factory bound to one ticketId, passed through with chat message, ticket and
     * notification services.
     */
    fun createTicketViewModel(ticketId: String): TicketDetailsViewModelFactory {
        return TicketDetailsViewModelFactory(
            ShakeState.getApplication(),
            ticketId,
            AppServices.getChatMessageMapper(),
            AppServices.getChatMessageMapper2(),
            AppServices.getFetchTicketUseCase(),
            AppServices.getChatMessageListener(),
            AppServices.getTicketRepository(),
            AppServices.getTicketUnreadUseCase(),
            AppServices.getDismissChatNotificationsUseCase(),
            AppServices.getChatMessageSender(),
            AppServices.getChatUnreadNotifier(),
            AppServices.getTicketUserSyncUseCase(),
            AppServices.getChatNotificationSync()
        )
    }

    /**
     * Also reads shakeForm from the current configuration at call time, so configuration changes
     * reach only factories created afterwards.
     */
    fun createFormViewModel(shakeReport: ShakeReport): ShakeViewModelFactory2 {
        return ShakeViewModelFactory2(
            ShakeState.getApplication(),
            shakeReport,
            ShakeState.getConfiguration().shakeForm,
            AppServices.getShakeReportPopulator(),
            AppServices.getAttachmentFactory(),
            AppServices.getTicketUnreadUseCase()
        )
    }

    /**
     * Wraps the report with the chat-message sending use case.
     */
    fun createReportSubmitter(shakeReport: ShakeReport): ShakeReportChatViewModelFactory {
        return ShakeReportChatViewModelFactory(
            ShakeState.getApplication(),
            shakeReport,
            AppServices.getSendChatMessageUseCase(),
            AppServices.getTicketUnreadUseCase()
        )
    }

    fun createReportUploader(shakeReport: ShakeReport): ReportViewModelFactory {
        return ReportViewModelFactory(
            ShakeState.getApplication(),
            shakeReport,
            AppServices.getChatReadReceiptSender(),
            AppServices.getNetworkRequestObserver(),
            AppServices.getTicketUnreadUseCase()
        )
    }

    fun createReportEditor(shakeReport: ShakeReport): ShakeReportViewModelFactory {
        return ShakeReportViewModelFactory(
            ShakeState.getApplication(),
            shakeReport,
            AppServices.getActivityHistoryLogWriter(),
            AppServices.getTicketUnreadUseCase()
        )
    }

    /**
     * Selection factory built from the caller's screenshot count and item list plus activity state
     * tracking.
     */
    fun createSelectionViewModel(
        numberOfScreenshots: Int,
        items: ArrayList<TextWithId>
    ): ChatViewModelFactory {
        val application = ShakeState.getApplication()

        return ChatViewModelFactory(
            application,
            numberOfScreenshots,
            items,
            AppServices.getActivityStateTracker(),
            AppServices.getTicketUnreadUseCase()
        )
    }

    /**
     * Each call creates a new ViewModelFactory on the application context.
     */
    fun createLocalStore(): ViewModelFactory {
        return ViewModelFactory(ShakeState.getApplication())
    }
}
