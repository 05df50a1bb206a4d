/*
 * Turns each value from the chatMessages flag flow into a fresh ticket list built from the report
 * uploader's pending reports. PendingReportsFlow wraps the upstream flow and hands each value to a
 * PendingReportsCollector. That collector keeps the user-reported reports, sorts them newest
 * first, maps them to tickets and emits the list downstream. Nothing is cached, so every upstream
 * emission reads pendingReports again.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

/**
 * Use case that emits the user-reported pending reports, newest first, mapped to tickets
 * each time the report observable emits.
 */
internal class ChatWebSocketHandler(
    private val reportManager: ReportUploader,
    private val reportMapper: TicketMapper,
    private val reportObservables: ObservableFlag
) : UseCase<Unit, Flow<List<Ticket>>>() {

    private class IssueTimeComparator : Comparator<ShakeReport> {
        /**
         * The arguments are swapped to sort in descending order, so times 5 and 9 come out as 9,
         * then 5. Because compareValues ranks null below non-null, reports without a time end up
         * last.
         */
        override fun compare(first: ShakeReport?, second: ShakeReport?) =
            compareValues(second?.issueReportedTime, first?.issueReportedTime)
    }

    private class PendingReportsFlow(
        private val upstream: Flow<Boolean>,
        private val reportManager: ReportUploader,
        private val reportMapper: TicketMapper
    ) : Flow<List<Ticket>> {

        override suspend fun collect(collector: FlowCollector<List<Ticket>>) =
            upstream.collect(PendingReportsCollector(collector, reportManager, reportMapper))

        private class PendingReportsCollector(
            private val downstream: FlowCollector<List<Ticket>>,
            private val reportManager: ReportUploader,
            private val reportMapper: TicketMapper
        ) : FlowCollector<Boolean> {

            // The emitted boolean only triggers a rebuild, and its value is not read.
            override suspend fun emit(value: Boolean) {
                val pendingReports =
                    reportManager.pendingReports.filter { it.userReported }.sortedWith(
                        IssueTimeComparator()
                    )

                val tickets = reportMapper.toTickets(pendingReports)

                downstream.emit(tickets)
            }
        }
    }

    /**
     * flowOn runs the upstream, filtering and mapping on Dispatchers.IO; the
     * collector stays in the caller's context.
     */
    override operator fun invoke(params: Unit?): Flow<List<Ticket>> =
        PendingReportsFlow(reportObservables.chatMessages, reportManager, reportMapper).flowOn(
            Dispatchers.IO
        )
}
