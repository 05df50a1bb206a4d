/*
 * Defers DeletePostUseCase lookup until invoke is called, then asks the Koin container with the
 * stored qualifier and parameters; a null qualifier selects the unqualified definition.
 */
package app.feed2

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import post.usecases.DeletePostUseCase

private class ResolveEighthDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DeletePostUseCase {

    override fun invoke(): DeletePostUseCase {
        return koinComponent.getKoin().get<DeletePostUseCase>(qualifier, parameters)
    }
}
