package app.async

import logging.Logger
import java.util.concurrent.Executors

class AsyncHandler {

    private val tag = "Core_AsyncHandler"

    private val cachedPool = Executors.newCachedThreadPool()

    /**
     * Execute a [Runnable] asynchronously, with no guarantee that it'll finished by the time this method returns
     */
    fun execute2(runnable: Runnable) = try {
        cachedPool.execute(runnable)
    } catch (t: Throwable) {
        Logger.log(1, t) { "$tag execute() : " }
    }

    /**
     * Execute a [job] asynchronously, with no guarantee that it'll finished by the time this method returns
     * At the end of execution, the [onComplete] callback is called
     */
    fun executeJob(job: AsyncJob, onComplete: (AsyncJob) -> Unit) {
        execute2(Runnable {
            // If the task throws, onComplete is skipped.
            job.task.run()
            onComplete(job)
        })
    }

    /**
     * One worker thread runs submitted tasks one at a time, in submission order.
     */
    private val singlePool = Executors.newSingleThreadExecutor()

    /**
     * Submit a task to be executed asynchronously with a single thread mutex
     */
    fun submit2(runnable: Runnable) {
        try {
            singlePool.submit(runnable)
        } catch (t: Throwable) {
            Logger.log(1, t) { "$tag submit() : " }
        }
    }

    /**
     * Submit a [job] to be executed asynchronously with a single thread mutex. At the end of execution,
     * the [onComplete] callback is called
     */
    fun submitJob(job: AsyncJob, onComplete: (AsyncJob) -> Unit) {
        submit2(Runnable {
            job.task.run()
            onComplete(job)
        })
    }
}
