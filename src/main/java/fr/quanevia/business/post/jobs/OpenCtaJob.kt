/*
 * Reports to the backend that a call to action was opened, by its id.
 */
package fr.quanevia.business.post.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.CallToAction
import fr.quanevia.ws.backend.services.post.details.ApiPostDetails

class OpenCtaJob(private val cta: CallToAction) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork()) {

    override fun onRun() {
        ApiPostDetails.openCallToAction(this.cta.id)
    }
}
