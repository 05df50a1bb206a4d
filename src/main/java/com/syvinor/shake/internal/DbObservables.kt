package com.syvinor.shake.internal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * One change signal per table of the kit's database (written from ShakeDatabaseHelper): the
 * helper toggles a table's signal after each write, and its observe flows read the table again on
 * each value, the first one included.
 */
internal class DbObservables {
    private val tickets = MutableStateFlow(0)
    private val user = MutableStateFlow(0)
    private val chatMessages = MutableStateFlow(0)
    private val chatParticipants = MutableStateFlow(0)

    fun tickets(): MutableStateFlow<Int> = tickets
    fun user(): MutableStateFlow<Int> = user
    fun chatMessages(): MutableStateFlow<Int> = chatMessages
    fun chatParticipants(): MutableStateFlow<Int> = chatParticipants
}

/**
 * Counts the signal up, so every observer of that table gets a new value; a flip could return to
 * the value an observer last saw, which a StateFlow does not deliver again.
 */
internal fun toggle(signal: MutableStateFlow<Int>) {
    signal.update { it + 1 }
}
