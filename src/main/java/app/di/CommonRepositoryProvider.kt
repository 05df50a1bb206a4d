package app.di

import org.koin.android.ext.koin.androidContext
import app.debug.RepositoryInterface
import fr.quanevia.common.data.repository.ConfigDataStoreImpl
import org.koin.core.scope.Scope

/**
 * Provides the [RepositoryInterface] backed by the Android context data store.
 */
object CommonRepositoryProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> RepositoryInterface {
    /**
     * androidContext() reads the context from the scope itself rather than resolving a value.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): RepositoryInterface {
        return ConfigDataStoreImpl(scope.androidContext())
    }
}
