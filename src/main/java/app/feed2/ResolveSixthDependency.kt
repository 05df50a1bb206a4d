/*
 * Fetches UserSession from the Koin container only on invoke, using the captured qualifier and
 * parameters; a null qualifier targets the default, unqualified binding.
 */
package app.feed2

import app.session.UserSession
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ResolveSixthDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserSession {

    override fun invoke(): UserSession {
        return koinComponent.getKoin().get<UserSession>(qualifier, parameters)
    }
}
