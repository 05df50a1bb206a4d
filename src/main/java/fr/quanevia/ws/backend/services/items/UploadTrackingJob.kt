/*
 * Uploads stored impressions in batches of up to 1000. Each run sends the rows through
 * ApiItems.track, deletes them in one transaction and queues another run. The job is persisted,
 * needs network, waits 5 seconds and is single-instance by its "upload-tracking" key.
 */
package fr.quanevia.ws.backend.services.items

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Select
import com.birbit.android.jobqueue.Params

import fr.quanevia.dao.Impression
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Impressions
import fr.quanevia.utils.SessionUtils

import java.util.ArrayList

class UploadTrackingJob : AbstractJob(uploadTrackingParams()) {

    companion object {

        private fun uploadTrackingParams(): Params {

            val params = Params(10)
            params.persist()
            params.delayInMs(5000L)
            params.singleInstanceBy("upload-tracking")
            params.requireNetwork()
            return params
        }
    }

    @Throws(Throwable::class)
    override fun onRun() {

        if (!SessionUtils.isSignedIn()) return

        val rows = Select().from(Impression::class.java).limit(1000).execute<Impression>()
        // An empty table ends the chain of re-queued jobs. For example, 2500 rows take uploads of
        // 1000, 1000 and 500, and a fourth run then stops here.
        if (rows.isEmpty()) return
        // The upload envelope carries the current generation's impression type.
        val impressions = Impressions(rows.map {
            // A null uuid or kind becomes an empty string; the other fields are copied as they
            // are.
            fr.quanevia.common.data.dao.Impression(uuid = it.uuid ?: "", kind = it.kind ?: "", trackingType = it.trackingType,
                    from = it.from, displayStartsAt = it.displayStartsAt, displayEndsAt = it.displayEndsAt)
        })

        // track throws on failure, so the rows below are deleted only after a successful upload
        // and otherwise stay in the table.
        ApiItems.track(impressions)

        val transaction = ActiveAndroid.beginTransaction()
        try {
            for (impression in rows)
                impression.delete()
            ActiveAndroid.setTransactionSuccessful(transaction)
        } finally {
            ActiveAndroid.endTransaction(transaction)
        }

        // Queue another run for the next batch of stored impressions
        JobMgr.getMgr().addJobInBackground(UploadTrackingJob())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }
}
