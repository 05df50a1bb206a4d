/*
 * Koin definition building AppImpressionDatabase through DatabaseModule.buildImpressionDatabase
 * with the Android Application; ImpressionDaoProvider needs such a database resolvable in its
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppImpressionDatabase

val ImpressionDatabaseProvider: Function2<Scope, ParametersHolder, AppImpressionDatabase> = { scope, _ ->
    ((DatabaseModule.buildImpressionDatabase(scope.androidApplication())))
}
