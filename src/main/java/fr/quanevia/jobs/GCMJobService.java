/*
 * Binds the job queue's GCM-based scheduler service to the shared JobManager from
 * JobManagerProvider.
 */
package fr.quanevia.jobs;

import com.birbit.android.jobqueue.JobManager;

public class GCMJobService extends com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return JobManagerProvider.getJobManager();
    }
}
