package app.di

import org.koin.core.scope.Scope
import dao.ImpressionDao2
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppImpressionDatabase

/**
 * Impression DAO provider
 */
val ImpressionDao2Provider: Function2<Scope, ParametersHolder, ImpressionDao2> = { scope, _ ->
    ((DatabaseModule.provideImpressionCounterDao(scope.get(AppImpressionDatabase::class, null, null) as AppImpressionDatabase)))
}
