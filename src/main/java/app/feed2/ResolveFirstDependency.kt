/*
 * Resolves ImpressionTracker from Koin only when invoked, passing the kept qualifier and parameter
 * definition; whether the same instance returns depends on its Koin declaration.
 */
package app.feed2

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import tracking.ImpressionTracker

private class ResolveFirstDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ImpressionTracker {

    override fun invoke(): ImpressionTracker {
        return koinComponent.getKoin().get<ImpressionTracker>(qualifier, parameters)
    }
}
