/*
 * Reacts to connectivity broadcasts. On a change from disconnected to connected it cancels the
 * startup action's coroutine job and uploads pending reports, and on every non-sticky broadcast it
 * syncs chat. The connected flag lives in the companion object, so it is shared across receiver
 * instances.
 */
package com.syvinor.shake.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

internal class ConnectivityReceiver : BroadcastReceiver() {

    private val uploader: AppStartupAction? = AppServices.getRegisterAppUseCase()
    private val reportUploader: ReportUploader? = AppServices.getReportUploader()
    private val chatSyncScheduler: ChatSyncScheduler? = AppServices.getChatSyncScheduler()

    override fun onReceive(context: Context, intent: Intent) {
        // The first broadcast seeds wasConnected from the real network state instead of the
        // default true.
        if (initialCheck) {
            initialCheck = false
            wasConnected = NetworkUtils.isConnected(context)
        }

        val networkTypeId = NetworkUtils.getNetworkTypeId(context)

        if (!isInitialStickyBroadcast) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // A network type id of 0 counts as offline. With wasConnected false and id 1,
                // reports sync once; further broadcasts with a non-zero id skip this until an id
                // of 0 resets the flag.
                if (networkTypeId != 0 && !wasConnected) {
                    wasConnected = true

                    uploader?.let { CoroutineJobs.cancel(it) }

                    // internet is connected, try to sync pending reports
                    reportUploader?.syncReports()
                } else if (networkTypeId == 0) {
                    wasConnected = false
                }
            }

            // always sync chat messages
            chatSyncScheduler?.sync()
        }
    }

    companion object {
        private var wasConnected = true
        private var initialCheck = true
    }
}
