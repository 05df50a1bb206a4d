/*
 * Exposes the finished kick-counter sessions, newest first, and turns them into a text summary for
 * sharing. Collection starts in init and replaces the whole list on each successful emission.
 * Deleting a session removes it from that list locally once the delete flow emits.
 * buildSummaryText reads the list held at call time, so it has no session entries before the first
 * success.
 */
package telbedex.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.DateFormatter
import app.telbedex.TelbeDexUseCase
import app.resources.R
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.telbedex.data.model.TelbeDexSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TelbeDexHistoryViewModel(private val telbeDexUseCase: TelbeDexUseCase) : ViewModel() {

    companion object {}

    data class State(val history: List<TelbeDexSession> = emptyList())

    private val _uiState = MutableStateFlow(State())
    val uiState: Flow<State> = _uiState

    init {
        observeHistory()
    }

    /**
     * Builds a title line, then, for each session, a blank line followed by date, start time, kick
     * count and duration lines. When withLink is set, it ends with a feedback line. Duration is
     * the formatted difference of end minus start, or "-" for a session with no end. toString
     * drops any spans, so plain text is returned.
     */
    @SuppressLint("StringFormatMatches")
    fun buildSummaryText(context: Context, withLink: Boolean): String {
        return SpannableStringBuilder().apply {
            append("${context.getString(R.string.kick_counter_share_text_kick_count_history_title)}\n")
            _uiState.value.history.forEach {
                append("\n")
                append("${context.getString(R.string.kick_counter_share_text_kick_count_history_date)} ${DateFormatter.formatDayAndMonth(it.start, context)}\n")
                append("${context.getString(R.string.kick_counter_share_text_kick_count_history_start)} ${DateFormatter.formatClockTime(it.start, context)}\n")
                append("${context.getString(R.string.kick_counter_share_text_kick_count_history_count)} ${it.nbKick}\n")
                append("${context.getString(R.string.kick_counter_share_text_kick_count_history_duration)} ${
                    it.end?.let { end ->
                        DateFormatter.formatMinutesSecondsShort(end - it.start)
                    } ?: "-"
                }\n")
            }
            if (withLink) {
                append("\n")
                append(
                    context.getString(
                        R.string.kick_counter_share_text_kick_count_history_feedback,
                        "https://feedback.example/kick-counter")
                )
                append("\n")
            }
        }.toString()
    }

    /**
     * Each call launches another collector. Every Success replaces the list, and other results
     * keep the previous one. Example: an unfinished session started at 9:00 and finished ones
     * started at 8:00 and 10:00 give the list [10:00, 8:00].
     */
    fun observeHistory() {
        viewModelScope.launch {
            telbeDexUseCase.getCurrentSession()
                .collect { resource ->
                    if (resource is Resource.Success) {
                        val sessions = resource.data.orEmpty().filter { it.isFinished }.sortedByDescending { it.start }
                        _uiState.value = State(sessions)
                    }
                }
        }
    }

    fun deleteSession(session: TelbeDexSession) {
        viewModelScope.launch {
            telbeDexUseCase.deleteSession(session).collect { resource ->
                val state = _uiState.value
                // Runs on every emission of the delete flow, whatever its result type. remove
                // drops only the first equal session and does nothing if it is already gone, so
                // repeated emissions leave the list unchanged.
                _uiState.value = state.copy(history = state.history.toMutableList().apply { remove(session) })
            }
        }
    }
}
