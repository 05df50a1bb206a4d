/*
 * Lazily resolves RemoteConfigUseCase: each invoke performs a Koin lookup using the saved
 * qualifier and parameters, and throws if the container has no matching definition.
 */
package app.feed2

import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ResolveFifthDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RemoteConfigUseCase {

    override fun invoke(): RemoteConfigUseCase {
        return koinComponent.getKoin().get<RemoteConfigUseCase>(qualifier, parameters)
    }
}
