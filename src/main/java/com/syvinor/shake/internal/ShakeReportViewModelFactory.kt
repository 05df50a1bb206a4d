/*
 * Builds an ActivityHistoryViewModel from the application, the report and two nullable
 * collaborators held here, handing the same arguments to every instance it creates.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ShakeReportViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val repository: ActivityHistoryLogWriter?,
    private val settings: TicketUnreadUseCase?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for ActivityHistoryViewModel or any of its supertypes; other classes
        // reach the exception.
        if (modelClass.isAssignableFrom(ActivityHistoryViewModel::class.java)) {
            return ActivityHistoryViewModel(
                application,
                shakeReport,
                repository,
                settings
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
