/*
 * Hands the report and the two use cases to each NewChatViewModel it creates; the use cases may be
 * null and are passed on as they are.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

/** Builds the new-chat screen's NewChatViewModel (written from its caller, ComponentFactory.createReportSubmitter). */
internal class ShakeReportChatViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val sendChatMessageUseCase: SendChatMessageUseCase?,
    private val unreadUseCase: TicketUnreadUseCase?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype, so asking for ViewModel itself gets a
        // NewChatViewModel; any other class throws.
        if (modelClass.isAssignableFrom(NewChatViewModel::class.java)) {
            return NewChatViewModel(application, shakeReport, sendChatMessageUseCase, unreadUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
