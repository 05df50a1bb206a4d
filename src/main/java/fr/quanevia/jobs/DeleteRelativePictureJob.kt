/*
 * Deletes a relative's picture on the server, queues a relatives resync, then posts the relative
 * and picture ids.
 */
package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.user.SyncRelativesJob
import fr.quanevia.ws.backend.services.relatives.ApiRelatives

import org.greenrobot.eventbus.EventBus

class DeleteRelativePictureJob(private val relativeId: String, private val pictureId: String) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

    @Throws(Throwable::class)
    override fun onRun() {
        ApiRelatives.deleteRelativePicture(relativeId, pictureId)
        JobMgr.getMgr().addJobInBackground(SyncRelativesJob())
        // This event follows the queueing of the relatives resync, not its completion.
        EventBus.getDefault().post(ProfileRelativeDeletedEvent(relativeId, pictureId))
    }
}
