/*
 * Tracks a kick-counting session that ends after two hours or at ten kicks. On creation it loads
 * the last session and either closes it, if it is two hours old, or resumes it and starts a timer.
 * The timer ticks every 500 ms, sets the session end to now, saves it, and marks the state
 * finished once two hours have passed. A tap starts a new session, adds a kick under a mutex, or
 * clears the state once the session is finished. All of this shares one MutableStateFlow, written
 * from coroutines and from the timer.
 */
package telbedex.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.telbedex.TelbeDexUseCase
import fr.quanevia.analytics.trackers.StartTelbeDexSessionTracker
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.telbedex.data.model.TelbeDexSession
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TelbeDexViewModel(
    private val telbeDexUseCase: TelbeDexUseCase,
) : ViewModel() {

    private val state = MutableStateFlow(State())
    private var timer: Timer? = null
    /**
     * Makes kick taps run one at a time, so each tap adds to the count the previous tap saved,
     * rather than two quick taps both turning 3 into 4.
     */
    private val kickMutex = Mutex()

    val stateFlow: Flow<State> = state

    data class State(
        val session: TelbeDexSession? = null,
        val isFinished: Boolean = false,
    ) {
        fun withSession(session: TelbeDexSession?, finished: Boolean): State {
            return State(
                session = session,
                isFinished = finished
            )
        }

        /**
         * True only when the session is finished with exactly 10 kicks, so a session that finished
         * by timeout with fewer kicks does not count.
         */
        val isKickLimitReached: Boolean
            get() = isFinished && session?.nbKick == 10
    }

    init {
        viewModelScope.launch {
            telbeDexUseCase.getLastSession().collect { resource ->
                if (resource is Resource.Success) {
                    val session = resource.data
                    if (session == null || session.isFinished) {
                        state.value = State()
                    } else {
                        // session older than two hours
                        val isTimeout = Calendar.getInstance().timeInMillis - session.start >= 2 * 60 * 60 * 1000
                        when {
                            isTimeout -> {
                                // The stored end is capped at start plus two hours rather than
                                // now; for example, a start of 0 ms gives an end of 7,200,000 ms.
                                session.end = session.start + 2 * 60 * 60 * 1000
                                telbeDexUseCase.stopSession(session = session)
                                    .collect {
                                    }
                                state.value = State()
                            }
                            else -> {
                                state.value = State(session = session)
                                startTimer()
                            }
                        }
                    }
                } else {
                    state.value = State()
                }
            }
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun startTimer() {
        // Cancelling first keeps at most one Timer alive when a session is resumed or restarted.
        cancelTimer()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    viewModelScope.launch {
                        val session = state.value.session?.copy()
                        if (session != null) {
                            val end = Calendar.getInstance().timeInMillis
                            session.end = end

                            viewModelScope.launch {
                                telbeDexUseCase.stopSession(session)
                                    .collect {
                                        // do nothing here
                                    }
                            }

                            val isFinished =
                                end - session.start >= 2 * 60 * 60 * 1000 || state.value.isFinished
                            if (isFinished) {
                                cancelTimer()
                            }
                            state.value = state.value.withSession(session, isFinished)
                        } else {
                            cancelTimer()
                        }
                    }
                }
            }, 500, 500)
        }
    }

    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }

    fun onKickTapped() {
        // A tap after the session has finished only clears the state; the next tap then starts a
        // new session.
        if (state.value.isFinished) {
            cancelTimer()
            state.value = State()
            return
        }
        val session = state.value.session?.copy()
        if (session == null) {
            viewModelScope.launch {
                StartTelbeDexSessionTracker()
                telbeDexUseCase.startNewSession()
                    .collect { newSessionResource ->
                        if (newSessionResource is Resource.Success) {
                            state.value = State(
                                session = newSessionResource.data
                            )
                            // The timer starts only after the new session is stored, so its first
                            // tick finds a session to stamp.
                            startTimer()
                        }
                    }
            }
        } else {
            viewModelScope.launch {
                kickMutex.withLock {
                    // Read again once the previous tap is saved, so its kick is counted.
                    val latest = state.value.session?.copy() ?: return@withLock
                    if (state.value.isFinished) return@withLock
                    latest.nbKick = latest.nbKick + 1
                    telbeDexUseCase.stopSession(latest)
                        .collect {
                            state.value = state.value.withSession(
                                session = latest,
                                finished = latest.nbKick >= 10
                            )
                        }
                }
            }
        }
    }
}
