/*
 * Supplies StatusChecker as a StatusCheckerImpl that takes no dependencies.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import app.state.StatusChecker
import statusdata.StatusCheckerImpl

internal object StatusCheckerDefinition :
    Lambda<StatusChecker>(2),
    (KoinScope, ParametersHolder) -> StatusChecker {
    /**
     * The scope and parameters go unused; every call constructs a fresh StatusCheckerImpl.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): StatusChecker =
        StatusCheckerImpl()
}
