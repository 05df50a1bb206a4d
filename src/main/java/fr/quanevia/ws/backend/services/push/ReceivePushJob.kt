/*
 * Job that calls ApiPushes.receive for one push uuid; it needs network and is not persisted.
 */
package fr.quanevia.ws.backend.services.push

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.AbstractJob

class ReceivePushJob(private val uuid: String) : AbstractJob(Params(1).requireNetwork()) {

    override fun onRun() {
        ApiPushes.receive(uuid)
    }
}
