/*
 * Acts as a provider of PregnancyTodoListUseCase: nothing is fetched at construction, and every
 * invoke performs a fresh Koin container lookup with the stored qualifier and parameters.
 */
package app.feed2

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import fr.quanevia.tools.pregnancytodolist.domain.PregnancyTodoListUseCase

private class ResolveFourthDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PregnancyTodoListUseCase {

    override fun invoke(): PregnancyTodoListUseCase {
        return koinComponent.getKoin().get<PregnancyTodoListUseCase>(qualifier, parameters)
    }
}
