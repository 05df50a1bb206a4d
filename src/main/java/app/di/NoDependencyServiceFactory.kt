/*
 * Supplies TabPositionStorage as a TabPositionStore that needs nothing from the scope. Each call
 * returns a new store built with no arguments.
 */
package app.di

import app.notifications.TabPositionStore
import app.tabs.TabPositionStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NoDependencyServiceFactory : (Scope, ParametersHolder) -> TabPositionStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TabPositionStorage {
        return TabPositionStore()
    }
}
