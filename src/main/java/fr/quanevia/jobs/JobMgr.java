package fr.quanevia.jobs;

import android.content.Context;
import android.os.Build;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

/**
 * Holds the app's birbit job queue. The application hands over its context at start ({@link #init}); the queue is
 * built on first use, with the framework JobScheduler waking {@link JobService} for jobs that wait for the network.
 */
public final class JobMgr {

    private static Context appContext;
    private static JobManager jobManager;

    private JobMgr() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized JobManager getMgr() {
        if (jobManager == null) {
            if (appContext == null) {
                throw new IllegalStateException("JobMgr.init(context) was not called");
            }
            Configuration.Builder builder = new Configuration.Builder(appContext)
                    .minConsumerCount(1)
                    .maxConsumerCount(3)
                    .loadFactor(3)
                    .consumerKeepAlive(120);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(appContext, JobService.class), true);
            }
            jobManager = new JobManager(builder.build());
        }
        return jobManager;
    }
}
