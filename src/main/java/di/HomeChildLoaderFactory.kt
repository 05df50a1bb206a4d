/*
 * Creates a HomeChildLoader whose homeChildRepository argument is the ActionHandler resolved from
 * the calling scope.
 */
package di

import app.request.ActionHandler
import homechild.HomeChildLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea HomeChildLoader
 * Equivalente a org.koin.core.module.dsl.factoryOf(::HomeChildLoader)
 */
internal object HomeChildLoaderFactory : (Scope, ParametersHolder) -> HomeChildLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeChildLoader {
        // A new loader is returned on each call, and the lookup fails if ActionHandler has no
        // binding.
        return HomeChildLoader(
            homeChildRepository = scope.get<ActionHandler>()
        )
    }
}
