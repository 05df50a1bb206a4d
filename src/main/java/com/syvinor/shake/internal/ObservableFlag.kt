package com.syvinor.shake.internal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A flag that flips on every change it stands for, so a collector hears each one (written from
 * its callers: ReportUploader flips it when its pending reports change).
 */
internal class ObservableFlag {
    private val flag = MutableStateFlow(false)

    val chatMessages: StateFlow<Boolean> get() = flag

    fun toggle() {
        flag.value = !flag.value
    }
}
