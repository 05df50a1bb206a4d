package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * A step that runs its work as one job in [scope] and can be cancelled while it runs (written
 * from its subclasses and callers); running it again replaces the job.
 */
internal abstract class CoroutineJobs<P> {
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    abstract fun run(parameters: P)

    protected fun launchJob(block: suspend CoroutineScope.() -> Unit) {
        job?.cancel()
        job = scope.launch(block = block)
    }

    fun cancel() {
        job?.cancel()
        scope.coroutineContext.cancelChildren()
    }

    companion object {
        fun cancel(jobs: CoroutineJobs<*>) = jobs.cancel()

        fun cancel(useCase: UseCase<*, *>) = useCase.cancel()
    }
}
