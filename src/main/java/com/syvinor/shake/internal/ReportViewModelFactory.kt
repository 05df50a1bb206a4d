/*
 * Supplies TicketDetailViewModel to ViewModelProvider, passing the application, the report and
 * three nullable collaborators given at construction. Any other requested class is rejected.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ReportViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val reportRepository: ChatReadReceiptSender?,
    private val ticketRepository: NetworkRequestObserver?,
    private val userRepository: TicketUnreadUseCase?,
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of TicketDetailViewModel, such
        // as ViewModel itself. The cast to T is unchecked.
        if (modelClass.isAssignableFrom(TicketDetailViewModel::class.java)) {
            return TicketDetailViewModel(
                application,
                shakeReport,
                reportRepository,
                ticketRepository,
                userRepository,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
