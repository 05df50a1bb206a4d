package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import java.util.ArrayList

/**
 * Builds view-model factories and wires each one to the use cases from AppServices and the
 * application from ShakeState.
 */
internal object ComponentFactory {

    /**
     * The argument order must match the constructor of ShakeViewModelFactory. Several parameters
     * share provider types, so a swap may still compile.
     */
    fun createMainViewModel(): ShakeViewModelFactory {
        return ShakeViewModelFactory(
            ShakeState.getApplication(),
            AppServices.provideHomeUseCase(),
            AppServices.provideTicketListUseCase(),
            AppServices.provideFetchTicketsUseCase(),
            AppServices.provideHomeConfigUseCase(),
            AppServices.provideHomeActionsUseCase(),
            AppServices.provideChatUserUseCase(),
            AppServices.provideHomeItemsUseCase()
        )
    }

    /**
     * Binds the factory to one ticket id, so a different ticket needs a new factory.
     */
    fun createTicketViewModel(ticketId: String): TicketDetailsViewModelFactory {
        return TicketDetailsViewModelFactory(
            ShakeState.getApplication(),
            ticketId,
            AppServices.provideTicketUseCase(),
            AppServices.provideTicketMessagesUseCase(),
            AppServices.provideTicketStatusUseCase(),
            AppServices.provideTicketReadUseCase(),
            AppServices.provideTicketReplyUseCase(),
            AppServices.provideCommonUseCase(),
            AppServices.provideTicketFilesUseCase(),
            AppServices.provideTicketAttachmentsUseCase(),
            AppServices.provideTicketChatUseCase(),
            AppServices.provideTicketReportUseCase(),
            AppServices.provideFetchTicketsUseCase()
        )
    }

    /**
     * The form configuration is read from ShakeState when the factory is created, so later
     * configuration changes are not seen by that factory.
     */
    fun createFormViewModel(shakeReport: ShakeReport): ShakeViewModelFactory2 {
        return ShakeViewModelFactory2(
            ShakeState.getApplication(),
            shakeReport,
            ShakeState.getConfiguration().shakeForm,
            AppServices.provideFormUseCase(),
            AppServices.provideFormSubmitUseCase(),
            AppServices.provideCommonUseCase()
        )
    }

    fun createReportSubmitter(shakeReport: ShakeReport): ShakeReportChatViewModelFactory {
        return ShakeReportChatViewModelFactory(
            ShakeState.getApplication(),
            shakeReport,
            AppServices.getSendChatMessageUseCase(),
            AppServices.provideCommonUseCase(),
            AppServices.provideChatUserUseCase()
        )
    }

    fun createReportUploader(shakeReport: ShakeReport): ReportViewModelFactory {
        return ReportViewModelFactory(
            ShakeState.getApplication(),
            shakeReport,
            AppServices.provideReportSubmitUseCase(),
            AppServices.provideReportFilesUseCase(),
            AppServices.provideCommonUseCase()
        )
    }

    fun createReportEditor(shakeReport: ShakeReport): ShakeReportViewModelFactory {
        return ShakeReportViewModelFactory(
            ShakeState.getApplication(),
            shakeReport,
            AppServices.provideReportEditUseCase(),
            AppServices.provideCommonUseCase()
        )
    }

    /**
     * The items list is passed on as given, not copied, so later changes by the caller reach the
     * view model.
     */
    fun createSelectionViewModel(
        numberOfScreenshots: Int,
        items: ArrayList<String>
    ): ChatViewModelFactory {
        val application = ShakeState.getApplication()

        return ChatViewModelFactory(
            application,
            numberOfScreenshots,
            items,
            AppServices.provideScreenshotsUseCase(),
            AppServices.provideCommonUseCase()
        )
    }

    /**
     * Each call creates a new LocalStore on the application context.
     */
    fun createLocalStore(): LocalStore {
        return LocalStore(ShakeState.getApplication())
    }
}
