package di

import app.edito.domain.EditoLinkProvider
import zenrolia.ZenroLiaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea ZenroLiaUseCase
 * Equivalente a org.koin.core.module.dsl.factoryOf(::ZenroLiaUseCase)
 *
 * Dependencias:
 * - EditoLinkProvider
 */
internal object ZenroLiaUseCaseFactory : (Scope, ParametersHolder) -> ZenroLiaUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZenroLiaUseCase {
        // EditoLinkProvider is resolved from the calling scope. A separate ZenroLiaUseCase is
        // built on every invoke.
        return ZenroLiaUseCase(
            editoLinkProvider = scope.get<EditoLinkProvider>()
        )
    }
}
