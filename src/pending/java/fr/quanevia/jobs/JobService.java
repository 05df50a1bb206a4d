package fr.quanevia.jobs;

import androidx.annotation.Keep;

import h3.k_2;

/**
 * Kept from shrinking, since the system instantiates it by class name.
 */
@Keep
public class JobService extends com.birbit.android.jobqueue.scheduling.a_2 {

    @Override
    protected k_2 getJobManager() {
        return JobManagerProvider.getJobManager();
    }
}
