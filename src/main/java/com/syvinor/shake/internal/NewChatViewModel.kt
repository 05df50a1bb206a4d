package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the new-chat screen (written from its callers, NewChatFragment and
 * ComponentFactory.createReportSubmitter): the first message goes out with the report the kit made
 * when it was invoked, as a new ticket, whose id then opens its chat.
 */
internal class NewChatViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val sendChatMessageUseCase: SendChatMessageUseCase?,
    private val unreadUseCase: TicketUnreadUseCase?,
) : AndroidViewModel(application) {

    val canSend = SingleLiveEvent<Boolean>()
    val ticketId = SingleLiveEvent<String>()
    val unread = SingleLiveEvent<Boolean>()

    private var message = ""

    init {
        viewModelScope.launch {
            unreadUseCase?.execute()?.collect { unread.value = it }
        }
    }

    fun updateMessage(text: String) {
        message = text
        canSend.value = text.isNotBlank()
    }

    fun send() {
        val text = message.trim()
        if (text.isEmpty()) return
        canSend.value = false
        viewModelScope.launch {
            val id = try {
                withContext(Dispatchers.IO) {
                    sendChatMessageUseCase?.execute(SendChatMessageUseCase.Params(shakeReport, text))
                }
            } catch (e: Exception) {
                ShakeLogger.logErrorWithThrowable("Chat not started.", e)
                null
            }
            if (id != null) ticketId.value = id else canSend.value = true
        }
    }
}
