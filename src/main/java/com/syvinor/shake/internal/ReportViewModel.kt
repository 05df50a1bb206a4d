/*
 * View model for a report screen. On creation it starts collecting an optional unread-ticket flow
 * into enabledLiveData and builds the list shown in itemsLiveData. The list has a title row, then
 * a read-only multi-line text field and a SelectableItem for each entry in data. saveLog asks the
 * optional ActivityStateTracker to write those entries to a named file in the cache directory, and
 * publishes that file through logFileLiveData.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.text.InputType
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch

internal class ReportViewModel(
    application: Application,
    @param:StringRes private val titleRes: Int,
    private val data: java.util.ArrayList<TextWithId>,
    private val logWriter: ActivityStateTracker?,
    private val unreadUseCase: TicketUnreadUseCase?
) : AndroidViewModel(application) {

    val itemsLiveData = MutableLiveData<ListHolder>()
    val logFileLiveData = SingleLiveEvent<File>()
    val enabledLiveData = SingleLiveEvent<Boolean>()

    init {
        observeState()
        buildItems()
    }

    private fun buildItems() {
        val itemsHolder = ListHolder()

        val title = getApplication<Application>().getString(titleRes)
        itemsHolder.items.add(IconTextItem(text = title))

        // Each entry adds two rows, so n entries give 2n + 1 items counting the title. For
        // example, 3 entries give 7 items.
        for (item in data) {
            // Fields are disabled, so the text is shown as-is and cannot be edited here.
            val textFieldItem = TextFieldItem(
                labelRes = item.id,
                text = item.text,
                enabled = false,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            )

            itemsHolder.items.add(textFieldItem)
            itemsHolder.items.add(SelectableItem())
        }

        itemsLiveData.value = itemsHolder
    }

    private fun observeState() {
        viewModelScope.launch {
            // With no use case, enabledLiveData is never set.
            val useCase = unreadUseCase ?: return@launch

            // If execute returns null, nothing is collected and enabledLiveData stays unset.
            useCase.execute()?.collect(ReportEnabledCollector(this@ReportViewModel))
        }
    }

    fun saveLog() {
        val context = getApplication<Application>()
        // The name joins the app name, the snake-cased title and a timestamp with underscores and
        // ends in .log.
        val filename = context.getAppName() + "_" +
                context.getLocalizedString(titleRes).toSnakeCase() + "_" +
                DateUtils.getCurrentTimestamp() + ".log"

        val file = File(getApplication<Application>().cacheDir, filename)
        val filePath = file.absolutePath

        val params = ActivityStateTracker.SaveLogParams(filePath, data)
        logWriter?.send(params)

        // The file is published only if it exists after send returns. A missing writer or a failed
        // write leaves logFileLiveData unchanged.
        if (file.exists()) {
            // Save success, return file
            logFileLiveData.value = file
        }
    }
}
