package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * A flag that changes on every change it stands for, so a collector hears each one (written from
 * its callers: ReportUploader toggles it when its pending reports change). It counts rather than
 * flips, as two flips would return to the value a collector last saw, which is not delivered again.
 */
internal class ObservableFlag {
    private val flag = MutableStateFlow(0)

    val chatMessages: Flow<Boolean> get() = flag.map { true }

    fun toggle() {
        flag.update { it + 1 }
    }
}
