/*
 * Job base that runs only when the queue sees a network. It retries when a run fails with
 * NoInternetConnexionException, while any other throwable is logged and cancels the job.
 */
package fr.quanevia.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import fr.quanevia.log.Logger;
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException;

public abstract class RetryIfNoInternetConnexionJob extends AbstractJob {

    protected RetryIfNoInternetConnexionJob(Params params) {
        // The network requirement is set on the caller's Params before the job is built, so
        // subclasses get it without asking.
        super(params.requireNetwork());
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        if(throwable instanceof NoInternetConnexionException){
            return RetryConstraint.RETRY;
        }
        Logger.INSTANCE.log(this.getClass().getSimpleName(), throwable.getMessage(), true);
        Logger.INSTANCE.exception(throwable);
        return RetryConstraint.CANCEL;
    }
}
