/*
 * Connects the framework JobScheduler service to the shared JobManager supplied by
 * JobManagerProvider.
 */
package fr.quanevia.jobs;

import androidx.annotation.Keep;

import com.birbit.android.jobqueue.JobManager;

/**
 * Keep stops code shrinkers from removing this class.
 */
@Keep
public class JobService extends com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService {

    @Override
    protected JobManager getJobManager() {
        return JobManagerProvider.getJobManager();
    }
}
