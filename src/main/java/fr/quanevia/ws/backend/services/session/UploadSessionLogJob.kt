/*
 * Queues a session log upload as a persisted job at priority 10 that waits for network, then sends
 * it only if a user is signed in.
 */
package fr.quanevia.ws.backend.services.session

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.utils.SessionUtils

class UploadSessionLogJob(private val kind: String, private val timestamp: Int) : AbstractJob(
    Params(10).persist().requireNetwork()
) {
    override fun onRun() {
        // When signed out, onRun returns normally without sending, so the entry is dropped.
        if (!SessionUtils.isSignedIn()) {
            return
        }
        ApiSessionLog.sendSessionLog(kind, timestamp)
    }
}
