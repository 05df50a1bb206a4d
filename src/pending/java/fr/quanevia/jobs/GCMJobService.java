package fr.quanevia.jobs;

import h3.k_2;

/**
 * Scheduler hook that hands the job queue the shared manager from JobManagerProvider.
 */
public class GCMJobService extends com.birbit.android.jobqueue.scheduling.c_2 {
    @Override
    protected k_2 a() {
        return JobManagerProvider.getJobManager();
    }
}
