/*
 * Resolves the AppDatabase from the Koin scope and returns DatabaseModule.provideCustomBabyNameDao
 * for it; resolution fails if no AppDatabase is defined.
 */
package app.di

import org.koin.core.scope.Scope
import ralrimex.dao.CustomBabyNameDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

val CustomBabyNameDaoProvider: Function2<Scope, ParametersHolder, CustomBabyNameDao> = { scope, _ ->
    ((DatabaseModule.provideCustomBabyNameDao(scope.get(AppDatabase::class, null, null) as AppDatabase)))
}
