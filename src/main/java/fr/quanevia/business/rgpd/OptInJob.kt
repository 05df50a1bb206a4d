package fr.quanevia.business.rgpd

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.rgpd.ApiRgpd

/** Sends a consent the user gave (rgpd/optins) to the backend; retried until there is a connection. */
class OptInJob(private val optInType: String) : RetryIfNoInternetConnexionJob(Params(1).persist().singleInstanceBy("opt-in-$optInType")) {

    override fun onRun() {
        ApiRgpd.optIn(optInType)
    }
}
