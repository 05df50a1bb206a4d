package app.di

import app.debug.RepositoryInterface
import fr.quanevia.common.data.repository.ConfigDataStoreImpl
import org.koin.core.scope.Scope

/**
 * Provides the [RepositoryInterface] backed by the Android context data store.
 */
object CommonRepositoryProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> RepositoryInterface {
    /**
     * Rm.b_2.a receives the scope itself rather than a value resolved from it.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): RepositoryInterface {
        return ConfigDataStoreImpl(Rm.b_2.a(scope))
    }
}
