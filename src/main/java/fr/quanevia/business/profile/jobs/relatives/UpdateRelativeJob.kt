/*
 * Job that saves a relative locally as soon as it is constructed, then sends it to the backend in
 * onRun and saves the copy returned. It is queued in the "relative" group, one job at a time.
 */
package fr.quanevia.business.profile.jobs.relatives

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Relative
import fr.quanevia.ws.backend.services.relatives.ApiRelatives

class UpdateRelativeJob(private val relative: Relative) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork().groupBy("relative")) {

    init {
        relative.save()
    }

    @Throws(Throwable::class)
    override fun onRun() {
        val relative = ApiRelatives.update(relative)
        relative.save()
    }

}
