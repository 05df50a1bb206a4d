/*
 * Drives a report submission screen: submitReport pushes a request into a shared flow, and state
 * turns each request into a use-case call whose progress, success or failure becomes a
 * ReportState. transformLatest drops an in-flight report when a newer request arrives, and stateIn
 * starts collecting only once state gains its first subscriber, beginning at Idle. Error states
 * keep the reason and text so the form can be shown again. The view model also exposes the
 * reported item and an unfollow action for its author.
 */
package report.viewmodel

import account.FollowDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.modelreport.ReportModelUseCase
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.report.domain.model.ReportReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import fr.quanevia.report.domain.model.Report

internal class ReportViewModel(
    private val reportParams: ReportParams,
    private val reportUseCase: ReportModelUseCase,
    private val followUseCase: FollowDataSource
) : ViewModel() {

    /**
     * Has no replay or buffer, so a request emitted while nothing collects state is dropped.
     */
    private val reportRequests = MutableSharedFlow<ReportRequest>()

    /**
     * A missing reason is sent under the key "other", and the use-case flow runs on the IO
     * dispatcher.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<ReportState> = reportRequests.transformLatest { request ->
        emitAll(
            reportUseCase.reportModel(
                reportParams.idModelReported,
                reportParams.report.classKey,
                request.reason?.key ?: "other",
                request.text
            ).flowOn(Dispatchers.IO).map { resources -> resources.toState(request) }
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        ReportState.Idle
    )

    fun submitReport(reason: ReportReason? = null, text: String? = null) {
        // With neither reason nor text there is nothing to send, so no request is emitted.
        if (reason == null && text == null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            reportRequests.emit(ReportRequest(reason, text))
        }
    }

    fun unfollowReportedUser() {
        followUseCase.unfollowUser(reportParams.userId)
    }

    fun currentReport(): Report {
        return reportParams.report
    }

    /**
     * Failures record whether the cause was a NoConnectionError, along with the request's reason
     * and text.
     */
    private fun Resource<Unit>.toState(request: ReportRequest): ReportState = when (this) {
        is Resource.Success -> ReportState.Success
        is Resource.Failure -> ReportState.Error(
            throwable is NoConnectionError, request.reason, request.text
        )
        is Resource.Progress -> ReportState.Loading
    }

    data class ReportParams(
        val idModelReported: String,
        val report: Report,
        val userId: String
    )

    internal class ReportRequest(val reason: ReportReason?, val text: String?)

    internal sealed class ReportState {
        object Idle : ReportState()
        object Loading : ReportState()
        object Success : ReportState()
        class Error(val isNoConnection: Boolean, val reason: ReportReason?, val text: String?) :
            ReportState()
    }
}
