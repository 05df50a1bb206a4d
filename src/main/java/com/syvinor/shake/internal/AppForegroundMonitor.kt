package com.syvinor.shake.internal

import com.syvinor.shake.internal.helpers.BackgroundObserver

/** Syncs the chat each time the app comes back to the foreground (written from its callers). */
internal class AppForegroundMonitor(
    private val chatSyncScheduler: ChatSyncScheduler,
    private val backgroundObserver: BackgroundObserver,
) : AppStateListener {
    fun start() {
        backgroundObserver.addListener(this)
        backgroundObserver.start()
    }

    override fun onAppForeground() = chatSyncScheduler.sync()

    override fun onAppBackground() {}
}
