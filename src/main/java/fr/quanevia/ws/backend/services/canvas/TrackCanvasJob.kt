/*
 * Queues a persisted, network-requiring job with priority 1 whose onRun makes the blocking
 * ApiCanvas.trackCanvas call.
 */
package fr.quanevia.ws.backend.services.canvas

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob

class TrackCanvasJob(private val canvasId: String, private val tracker: String, private val from: String? = null)
    : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

    override fun onRun() {
        ApiCanvas.trackCanvas(canvasId, tracker, from)
    }
}
