package fr.quanevia.jobs

import com.birbit.android.jobqueue.JobManager

/**
 * The one job manager of the app, for the scheduler services (JobService, GCMJobService) and the screens that add
 * jobs through it; the same instance as [JobMgr.getMgr].
 */
object JobManagerProvider {
    @JvmStatic
    fun getJobManager(): JobManager = JobMgr.getMgr()

    fun jobManager(): JobManager = JobMgr.getMgr()
}
