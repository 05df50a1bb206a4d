/*
 * Assembles a HomeChildRepository from three scope-resolved dependencies and exposes it as an
 * ActionHandler.
 */
package app.di

import home.HomeChildRepository
import org.koin.core.scope.Scope
import app.request.ActionHandler

/**
 * Provides the [ActionHandler] backed by the home child repository.
 */
object HomeChildRepositoryProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ActionHandler {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ActionHandler {
        // Koin infers each argument's type from the constructor and needs a definition for all
        // three.
        return HomeChildRepository(
            service = scope.get(),
            contentItemMapper = scope.get(),
            analytics = scope.get()
        )
    }
}
