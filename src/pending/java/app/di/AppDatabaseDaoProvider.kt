/*
 * Koin definition that resolves the scope's AppDatabase and returns
 * DatabaseModule.provideAppDatabaseDao for it, ignoring injection parameters.
 */
package app.di

import org.koin.core.scope.Scope
import storage.dao.AppDatabaseDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

val AppDatabaseDaoProvider: Function2<Scope, ParametersHolder, AppDatabaseDao> = { scope, _ ->
    ((DatabaseModule.provideAppDatabaseDao(scope.get(AppDatabase::class, null, null) as AppDatabase)))
}
