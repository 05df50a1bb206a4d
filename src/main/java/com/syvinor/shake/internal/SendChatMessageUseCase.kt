/*
 * Sends a chat message by turning it into a user-reported ShakeReport, submitting it through
 * ReportShareHandler, syncing tickets and confirming the ticket is in the repository before
 * returning its ID. The report passed in Params is changed in place, so callers see the new custom
 * fields, chat message and chat tag afterwards.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class SendChatMessageUseCase(
    private val ticketRepository: TicketRepository,
    private val sendShakeReportUseCase: ReportShareHandler,
    private val fetchTicketsUseCase: ChatNotificationSync
) : CoroutineTask<SendChatMessageUseCase.Params, String>() {

    class Params(val shakeReport: ShakeReport, val message: String) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false

            if (shakeReport != other.shakeReport) return false
            if (message != other.message) return false
            return true
        }

        override fun hashCode(): Int {
            var result = shakeReport.hashCode()
            result = 31 * result + message.hashCode()
            return result
        }

        override fun toString(): String {
            return "Params(shakeReport=$shakeReport, message=$message)"
        }
    }

    override suspend fun execute(params: Params?): String {
        // A null params fails at once with an exception before the report is touched.
        params ?: throw Exception("Params not provided")

        val shakeReport = params.shakeReport

        val customField = CustomField("title", "Title", params.message)
        shakeReport.userReported = true
        shakeReport.customFields = listOf(customField)
        shakeReport.chatMessage = params.message
        shakeReport.tags.add("chat")

        val sendShakeReportParams = ReportShareHandler.Params(shakeReport)
        val ticketId = sendShakeReportUseCase.execute(sendShakeReportParams)

        // Sync runs before the lookup so the repository can hold the ticket just created; if it is
        // still missing, the call throws.
        fetchTicketsUseCase.syncTickets()

        ticketRepository.getTicket(ticketId)
            ?: throw Exception("Ticket not fetched")

        return ticketId
    }
}
