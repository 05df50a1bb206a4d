/*
 * Base job for android-priority-jobqueue that does nothing when added or cancelled and by default
 * never retries. Any throwable from a run is logged with the subclass's simple name and message,
 * reported through Logger.exception, and then the job is cancelled.
 */
package fr.quanevia.jobs;

import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.CancelReason;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import fr.quanevia.log.Logger;

public abstract class AbstractJob extends Job {

    protected AbstractJob(Params params) {
        super(params);
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(@CancelReason int cancelReason, @Nullable Throwable e) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.INSTANCE.log(this.getClass().getSimpleName(), throwable.getMessage(), true);
        Logger.INSTANCE.exception(throwable);
        return RetryConstraint.CANCEL;
    }

}
