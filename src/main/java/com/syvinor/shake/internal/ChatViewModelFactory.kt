/*
 * Hands ViewModelProvider a ReportViewModel built from the constructor's arguments: the title
 * resource, the item list, and a tracker and unread use case that may each be null.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList

/** Builds the detail list screen's ReportViewModel; ComponentFactory.createSelectionViewModel creates it. */
internal class ChatViewModelFactory(
    private val application: Application,
    @param:StringRes private val titleRes: Int,
    private val items: ArrayList<TextWithId>,
    private val logWriter: ActivityStateTracker?,
    private val unreadUseCase: TicketUnreadUseCase?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ReportViewModel; any other
        // class throws.
        if (modelClass.isAssignableFrom(ReportViewModel::class.java)) {
            return ReportViewModel(application, titleRes, items, logWriter, unreadUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
