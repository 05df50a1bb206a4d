package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * A step of the kit that runs when invoked and answers at once (written from its subclasses and
 * callers): a value, a flow to collect, or Unit when the work goes on in [scope], off the main
 * thread. Callers may leave the parameters out.
 */
internal abstract class UseCase<P, R> {
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    abstract operator fun invoke(params: P? = null): R

    /** Cancels the work started in [scope]; a later invoke starts anew. */
    fun cancel() = scope.coroutineContext.cancelChildren()
}
