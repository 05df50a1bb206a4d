/*
 * ViewModel for a single conversation screen that publishes one immutable ConversationState
 * through a StateFlow and replaces it with copy() on every change. On creation it loads the
 * current user, builds Firebase recycler options for that user's message path and collects
 * participant updates, while a separate coroutine fetches the spam status that carries any ban end
 * date. Outgoing text is gated first by that ban date and then by a local check against earlier
 * sent messages; a suspicious message is reported and the ban status reloaded before it may be
 * sent. The stored ban end date also arms a timer that reloads the status when the ban runs out.
 */
package fr.quanevia.messaging.presentation.conversation

import account.AccountManager
import account.FollowDataSource
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.chat.model.Message2
import app.conversation.ConversationInteractor
import app.dm.ParticipantEntity
import app.messaging.ui.toMessageItem
import com.firebase.ui.database.FirebaseRecyclerOptions
import crashreporting.CrashReporter
import fr.quanevia.analytics.trackers.SendMessageTracker
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import fr.quanevia.messaging.presentation.conversation.model.Conversation
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.FirebaseDatabases
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

class ConversationViewModel(
    private val params: Params,
    private val userUseCase: AccountManager,
    private val conversationUseCase: ConversationInteractor,
    private val followUseCase: FollowDataSource,
    application: Application
) : AndroidViewModel(application) {

    private val conversation: Conversation = params.conversation
    /**
     * Until the participant flow delivers data, the state shows the name and picture passed in
     * with the conversation, an empty participant id and isLoading set to true.
     */
    private val stateHolder =
        MutableStateFlow(
            ConversationState(
                options = null,
                participant = ConversationState.Participant(
                    id = "",
                    name = params.conversation.participant.name,
                    userName = null,
                    isTrusted = true,
                    pictureUrl = params.conversation.participant.pictureUrl,
                    youHaveBlocked = false,
                    youAreBlocked = false
                ),
                isLoading = true,
                isError = false
            )
        )
    val state: StateFlow<ConversationState> = stateHolder

    /**
     * Holds the lowercase word lists of messages whose send succeeded. Entries are only ever
     * added, in sendMessage, and isSpamming compares new messages against all of them.
     */
    private val recentMessages = mutableListOf<List<String>>()
    private var currentUser: User? = null
    /**
     * Written only by updateBanDate. isBanned treats null or a past date as not banned.
     */
    private var banEndDate: Date? = null
    /**
     * Keeps at most one pending ban-expiry reload, because updateBanDate cancels it before arming
     * a new one.
     */
    private var banTimerJob: Job? = null

    /**
     * Both calls launch separate coroutines in viewModelScope, so the message listener and the ban
     * status load run concurrently and either may update the state first.
     */
    init {
        startMessageListener()
        refresh()
    }

    data class Params(
        val lifecycleOwner: LifecycleOwner,
        val conversation: Conversation,
    )

    data class ConversationState(
        val options: FirebaseRecyclerOptions<Message2>?,
        val participant: Participant,
        val isLoading: Boolean,
        val isError: Boolean,
        val inputText: String = "",
        val scrollDown: Boolean = false,
        val banInfo: BanInfo? = null,
    ) {
        data class Participant(
            val id: String,
            val name: String,
            val userName: String?,
            val isTrusted: Boolean,
            val pictureUrl: String?,
            val youHaveBlocked: Boolean,
            val youAreBlocked: Boolean
        )

        enum class BanUnit { MINUTES, HOURS, DAYS }
        data class BanInfo(val value: Int, val unit: BanUnit)
    }

    /**
     * showLoader travels to updateBanDate, where only a true value lets a freshly computed ban
     * duration be shown.
     */
    fun refresh(showLoader: Boolean = false) {
        viewModelScope.launch { loadConversation(showLoader) }
    }

    private suspend fun loadConversation(showLoader: Boolean) {
        // If the fetch throws, the exception is recorded and banEndDate and the shown ban info
        // stay as they were.
        runCatching {
            // The spam status carries the ban end, if any.
            val spamStatus = conversationUseCase.fetchSpamStatus()
            updateBanDate(parseDate(spamStatus.banUntil), showLoader)
        }.onFailure { exception -> CrashReporter.recordException(exception) }
    }

    fun startMessageListener() {
        viewModelScope.launch {
            // sendMessage, sendAttachment and markAsRead read this field and do nothing, or keep
            // the input text, while it is still null.
            currentUser = userUseCase.fetchUser()
            currentUser?.let { u ->
                val messagesRef = FirebaseDatabases.getPrefixedReference("conversations")
                    .child(params.conversation.id).child(CurrentUser.id).child("messages")

                // The options are built once per user fetch and tied to the lifecycle owner from
                // Params. Each snapshot is mapped through toMessageItem with the current user's
                // uid.
                val optionsBuilder = FirebaseRecyclerOptions.Builder<Message2>()
                    .setLifecycleOwner(params.lifecycleOwner)
                    .setQuery(messagesRef) { snapshot ->
                        snapshot.toMessageItem(
                            currentUserId = u.uid,
                            context = getApplication()
                        )
                    }.build()

                val participant = conversationUseCase.observeParticipant(conversation.id)
                // Each Success replaces the whole participant and publishes the options, so the
                // message list appears only once participant data has arrived. A Failure flags an
                // error, and any other resource is ignored.
                participant.collect { resource ->
                    when (resource) {
                        is Resource.Failure -> {
                            CrashReporter.recordException(resource.throwable)
                            stateHolder.value =
                                stateHolder.value.copy(isLoading = false, isError = true)
                        }
                        is Resource.Success -> {
                            val data = resource.data!!
                            stateHolder.value = stateHolder.value.copy(
                                options = optionsBuilder,
                                participant = ConversationState.Participant(
                                    id = data.id,
                                    name = data.name,
                                    userName = data.userName,
                                    isTrusted = false,
                                    pictureUrl = data.pictureUrl,
                                    youHaveBlocked = data.youHaveBlocked,
                                    youAreBlocked = data.youAreBlocked
                                ), isLoading = false, isError = false
                            )
                        }
                        else -> Unit
                    }
                }
            } ?: CrashReporter.recordException(RuntimeException("User should not be null"))
                .also { stateHolder.value = stateHolder.value.copy(isLoading = false, isError = true) }
        }
    }

    /**
     * The emptiness check and the word split use the trimmed text, but the untrimmed message is
     * what gets sent. While a ban is active the message is dropped and only the shown ban duration
     * is refreshed.
     */
    fun submitMessage(message: String) {
        val trimmed = message.trim()
        if (trimmed.isEmpty()) return

        if (isBanned()) {
            refreshBanStatus()
            return
        }

        val splitMessage = splitWords(trimmed)
        // A spam-like message is sent only if the reported spam does not lead to a ban once the
        // status is reloaded.
        if (isSpamming(splitMessage)) {
            viewModelScope.launch {
                val banned = loadBanStatus()
                if (!banned) {
                    sendMessage(message, splitMessage)
                }
            }
        } else {
            viewModelScope.launch { sendMessage(message, splitMessage) }
        }
    }

    /**
     * A null attachment sends nothing. A successful send clears the input and requests a scroll,
     * the same as for text messages.
     */
    fun sendAttachment(attachment: String?) {
        val user = currentUser ?: return
        val participant = stateHolder.value.participant
        SendMessageTracker(participant.id)
        attachment?.let {
            viewModelScope.launch {
                conversationUseCase.sendAttachment(
                    conversation.id,
                    it,
                    user,
                    participant.toMessageParams()
                ).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            stateHolder.value = stateHolder.value.copy(inputText = "", scrollDown = true)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun markParticipantBlocked() {
        stateHolder.value =
            stateHolder.value.copy(participant = stateHolder.value.participant.copy(youHaveBlocked = true))
    }

    /**
     * Clears only the ban message; the isError flag is left unchanged.
     */
    fun clearError() {
        stateHolder.value = stateHolder.value.copy(banInfo = null)
    }

    fun clearScrollDown() {
        stateHolder.value = stateHolder.value.copy(scrollDown = false)
    }

    private fun clearBlockFlags() {
        stateHolder.value =
            stateHolder.value.copy(participant = stateHolder.value.participant.copy(youHaveBlocked = false))
    }

    fun deleteConversation() {
        conversationUseCase.leaveConversation(conversation.id)
    }

    fun setWriting(isWriting: Boolean) {
        conversationUseCase.setWriting(conversation.id, isWriting)
    }

    // Stores the ban end, updates the shown ban info and reloads the conversation once the ban is over.
    private fun updateBanDate(date: Date?, showLoader: Boolean) {
        // Ban info is cleared once the ban is over. With showLoader and a date it is recomputed,
        // falling back to the previous value if the time has just elapsed. Otherwise the previous
        // value is kept, so a background reload never shows a new ban message.
        banEndDate = date
        val banned = isBanned()
        val banInfo = when {
            !banned -> null
            showLoader && date != null ->
                calculateBanInfo(date) ?: stateHolder.value.banInfo
            else -> stateHolder.value.banInfo
        }
        banTimerJob?.cancel()
        if (banned && date != null) {
            // Time can pass between isBanned and this line, so the delay is clamped at zero. For
            // example, a ban ending in 90 s waits 90 000 ms and then reloads with showLoader
            // false.
            val delayMillis = (date.time - System.currentTimeMillis()).coerceAtLeast(0L)
            banTimerJob = viewModelScope.launch {
                if (delayMillis > 0L) {
                    delay(delayMillis)
                }
                loadConversation(false)
            }
        } else {
            banTimerJob = null
        }
        stateHolder.value = stateHolder.value.copy(banInfo = banInfo)
    }

    private fun refreshBanStatus() {
        val date = banEndDate
        // Updates the shown duration only while the stored ban still lies ahead.
        if (date != null && date.after(Date())) {
            calculateBanInfo(date)?.let { info ->
                stateHolder.value = stateHolder.value.copy(banInfo = info)
            }
        }
    }

    /**
     * Lowercases with the default locale and splits on runs of whitespace, so "Hi   THERE" becomes
     * ["hi", "there"].
     */
    private fun splitWords(message: String): List<String> {
        if (message.isBlank()) return emptyList()
        return message.lowercase(Locale.getDefault())
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
    }

    // A message of more than five words is spam when at least 90% of its words
    // match, position by position, those of an earlier sent message.
    private fun isSpamming(currentMessage: List<String>): Boolean {
        // Messages of five words or fewer are never checked.
        if (currentMessage.size <= 5 || recentMessages.isEmpty()) return false
        return recentMessages.any { previous ->
            val maxLength = maxOf(previous.size, currentMessage.size)
            if (maxLength == 0) return false
            val minLength = minOf(previous.size, currentMessage.size)
            // Words are compared by position, so a single inserted word shifts everything after
            // it. For example, ten words matching a ten-word message except the last give 9/10 =
            // 0.9, which counts as spam. An eleven-word message whose first ten words match gives
            // 10/11 ≈ 0.91, which also counts.
            val matchingCount = (0 until minLength).count { previous[it] == currentMessage[it] }
            matchingCount.toDouble() / maxLength >= 0.9
        }
    }

    private suspend fun loadBanStatus(): Boolean {
        // A failed report is recorded, but the status reload still happens.
        runCatching { conversationUseCase.reportSpam(conversation.id) }
            .onFailure { exception -> CrashReporter.recordException(exception) }
        // showLoader is true here, so a ban found by this reload is shown with its computed
        // duration.
        loadConversation(true)
        return isBanned()
    }

    fun markAsRead() {
        val user = currentUser ?: return
        conversationUseCase.markAsRead(user.uid, conversation.id)
    }

    fun setBlocked(isBlocked: Boolean) {
        stateHolder.value =
            stateHolder.value.copy(participant = stateHolder.value.participant.copy(isTrusted = isBlocked))
    }

    /**
     * Every emission of the flow clears youHaveBlocked, whatever the emitted value is.
     */
    fun unblockUser() {
        viewModelScope.launch {
            followUseCase.unblockUser(stateHolder.value.participant.id).collect {
                clearBlockFlags()
            }
        }
    }

    /**
     * Every emission of the flow sets youHaveBlocked, whatever the emitted value is.
     */
    fun blockUser() {
        viewModelScope.launch {
            followUseCase.blockUser(stateHolder.value.participant.id).collect {
                markParticipantBlocked()
            }
        }
    }

    private suspend fun sendMessage(message: String, splitMessage: List<String>) {
        val currentParticipant = stateHolder.value.participant
        // Without a loaded user nothing is sent, and the text is put back into the input.
        val user = currentUser ?: run {
            stateHolder.value = stateHolder.value.copy(inputText = message)
            return
        }
        SendMessageTracker(currentParticipant.id)
        conversationUseCase.sendMessage(
            conversationId = conversation.id,
            message = message,
            currentUser = user,
            participantEntity = currentParticipant.toMessageParams()
        ).collect { resource ->
            when (resource) {
                is Resource.Failure -> stateHolder.value = stateHolder.value.copy(inputText = message)
                is Resource.Success -> {
                    // Only messages that were actually sent take part in later spam checks.
                    recentMessages.add(splitMessage)
                    stateHolder.value = stateHolder.value.copy(inputText = "", scrollDown = true)
                }
                is Resource.Progress -> {
                }
            }
        }
    }

    /**
     * A ban ending exactly now counts as over, because after() is strict.
     */
    private fun isBanned(): Boolean = banEndDate?.after(Date()) == true

    private fun parseDate(raw: String?): Date? {
        // A missing or blank date means no ban and is not recorded as an error. A date that fails
        // to parse is recorded and also treated as no ban.
        if (raw.isNullOrBlank()) return null
        return try {
            DateUtils.parseDate(raw)
        } catch (exception: Exception) {
            CrashReporter.recordException(exception)
            null
        }
    }

    private fun calculateBanInfo(date: Date): ConversationState.BanInfo? {
        val remainingMillis = date.time - System.currentTimeMillis()
        // Returns null once the ban has elapsed, and callers then keep or skip the shown info.
        if (remainingMillis <= 0) return null
        // Rounds up, so 90 s remaining gives ceil(1.5) = 2 minutes.
        val minutes =
            max(1, ceil(remainingMillis / 60_000.0).toInt())
        return when {
            minutes < 60 -> ConversationState.BanInfo(
                minutes,
                ConversationState.BanUnit.MINUTES
            )
            // Thresholds apply to the rounded minutes. For example, 59 min 30 s rounds to 60
            // minutes and so shows 1 hour, and 1500 minutes shows ceil(1500 / 1440) = 2 days.
            minutes < 24 * 60 -> {
                val hours = max(1, ceil(minutes.toDouble() / 60).toInt())
                ConversationState.BanInfo(hours, ConversationState.BanUnit.HOURS)
            }
            else -> {
                val days = max(1, ceil(minutes.toDouble() / (24 * 60)).toInt())
                ConversationState.BanInfo(days, ConversationState.BanUnit.DAYS)
            }
        }
    }

    /**
     * The picture comes from the conversation passed in Params rather than from the live
     * participant. A null userName or picture becomes an empty string.
     */
    private fun ConversationState.Participant.toMessageParams() = ParticipantEntity(
        id = id,
        name = name,
        userName = userName.orEmpty(),
        pictureUrl = conversation.participant.pictureUrl.orEmpty(),
        youHaveBlocked = youHaveBlocked,
        youAreBlocked = youAreBlocked
    )

    companion object
}
