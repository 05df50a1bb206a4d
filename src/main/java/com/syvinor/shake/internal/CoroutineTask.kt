package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class CoroutineTask<P, R> {

    protected val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    // A call that omits params passes null.
    abstract suspend fun execute(params: P? = null): R
}
