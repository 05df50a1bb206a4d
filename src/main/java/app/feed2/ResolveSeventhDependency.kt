/*
 * Supplies ReactionUseCase on demand by querying Koin at each invoke with the retained qualifier
 * and parameters, so resolution waits until the first call.
 */
package app.feed2

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import reaction.ReactionUseCase

private class ResolveSeventhDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ReactionUseCase {

    override fun invoke(): ReactionUseCase {
        return koinComponent.getKoin().get<ReactionUseCase>(qualifier, parameters)
    }
}
