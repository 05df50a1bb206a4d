/*
 * The suppressed visibility checks let this file refer to the coroutine library's internal
 * BaseContinuationImpl class. unwrap returns the throwable it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.stacktrace.ArtificialStackFrame
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineStackTraceUtils {

    private val stackTraceElement: StackTraceElement = ArtificialStackFrame().stackFrame()

    /**
     * If the class lookup throws, the fixed fully qualified name is used instead.
     */
    private val baseContinuationImplName = try {
        BaseContinuationImpl::class.java.canonicalName
    } catch (t: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    private val recoveryKtName = try {
        CoroutineStackTraceUtils::class.java.canonicalName
    } catch (t: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }

    fun unwrap(e: Throwable): Throwable {
        return e
    }


}
