/*
 * Looks up ImpressionTracker2 in the Koin container when invoked, forwarding the qualifier and
 * parameter definition captured at construction; a missing definition makes the call throw.
 */
package app.feed2

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import tracking.ImpressionTracker2

private class ResolveSecondDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ImpressionTracker2 {

    override fun invoke(): ImpressionTracker2 {
        return koinComponent.getKoin().get<ImpressionTracker2>(qualifier, parameters)
    }
}
