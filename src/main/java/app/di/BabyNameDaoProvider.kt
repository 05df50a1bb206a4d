/*
 * Koin definition that resolves the scope's AppDatabase and passes it to
 * DatabaseModule.provideBabyNameDao; any injection parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import ralrimex.dao.BabyNameDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

val BabyNameDaoProvider: Function2<Scope, ParametersHolder, BabyNameDao> = { scope, _ ->
    ((DatabaseModule.provideBabyNameDao(scope.get(AppDatabase::class, null, null) as AppDatabase)))
}
