package com.syvinor.shake.internal

/** What CrashHandler hands an uncaught exception to before the platform's own handler runs. */
fun interface ExceptionReporter {
    fun report(thread: Thread, exception: Throwable)
}
