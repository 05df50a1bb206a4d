/*
 * Koin definition building the AppDatabase via DatabaseModule.buildAppDatabase from the Android
 * Application; Koin must be started with an Android context, or androidApplication() throws.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

val DatabaseProvider: Function2<Scope, ParametersHolder, AppDatabase> = { scope, _ ->
    ((DatabaseModule.buildAppDatabase(scope.androidApplication())))
}
