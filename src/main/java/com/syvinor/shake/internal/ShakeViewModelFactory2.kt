/*
 * Passes the report, the form and three nullable collaborators to each ReportViewModel2 it
 * creates, so the view model holds the same report and form objects the factory was given.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport

/** Builds the new-ticket screen's ReportViewModel2 (written from its caller, ComponentFactory.createFormViewModel). */
internal class ShakeViewModelFactory2(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val form: ShakeForm,
    private val submitter: ShakeReportPopulator?,
    private val attachmentFactory: AttachmentFactory?,
    private val ticketRepository: TicketUnreadUseCase?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches ReportViewModel2 or any supertype of it, which the cast to T relies on; other
        // classes throw IllegalArgumentException.
        if (modelClass.isAssignableFrom(ReportViewModel2::class.java)) {
            return ReportViewModel2(application, shakeReport, form, submitter, attachmentFactory, ticketRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
