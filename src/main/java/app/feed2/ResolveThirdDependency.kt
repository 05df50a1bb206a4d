/*
 * Defers SurveyUseCase resolution to invoke, where the Koin container is queried with the
 * qualifier and parameters held since construction; unmatched lookups throw.
 */
package app.feed2

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import post.usecases.SurveyUseCase

private class ResolveThirdDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SurveyUseCase {

    override fun invoke(): SurveyUseCase {
        return koinComponent.getKoin().get<SurveyUseCase>(qualifier, parameters)
    }
}
