package com.syvinor.shake.internal

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One change signal per table of the kit's database (written from ShakeDatabaseHelper): the
 * helper toggles a table's signal after each write, and its observe flows read the table again on
 * each value, the first one included.
 */
internal class DbObservables {
    private val tickets = MutableStateFlow(false)
    private val user = MutableStateFlow(false)
    private val chatMessages = MutableStateFlow(false)
    private val chatParticipants = MutableStateFlow(false)

    fun tickets(): MutableStateFlow<Boolean> = tickets
    fun user(): MutableStateFlow<Boolean> = user
    fun chatMessages(): MutableStateFlow<Boolean> = chatMessages
    fun chatParticipants(): MutableStateFlow<Boolean> = chatParticipants
}

/** Flips the signal, so every observer of that table gets a new value. */
internal fun toggle(signal: MutableStateFlow<Boolean>) {
    signal.value = !signal.value
}
