/*
 * Resolves AppImpressionDatabase, not AppDatabase, from the Koin scope and returns
 * DatabaseModule.provideImpressionEntryDao for it as the ImpressionDao.
 */
package app.di

import org.koin.core.scope.Scope
import dao.ImpressionDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppImpressionDatabase

val ImpressionDaoProvider: Function2<Scope, ParametersHolder, ImpressionDao> = { scope, _ ->
    ((DatabaseModule.provideImpressionEntryDao(scope.get(AppImpressionDatabase::class, null, null) as AppImpressionDatabase)))
}
