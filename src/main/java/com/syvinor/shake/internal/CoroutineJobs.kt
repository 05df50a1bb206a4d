package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A step that runs at once on the caller's thread, with a scope for work it starts (written from
 * its subclasses and callers); `CoroutineJobs.cancel(useCase)` stops what a use case started.
 */
internal abstract class CoroutineJobs<P> {
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    abstract fun run(parameters: P)

    companion object {
        fun cancel(useCase: UseCase<*, *>) = useCase.cancel()
    }
}
