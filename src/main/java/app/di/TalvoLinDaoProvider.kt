package app.di

import org.koin.core.scope.Scope
import app.talvolin.dao.TalvoLinDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

/**
 * The TalvoLinDao returned is whatever DatabaseModule.provideTalvoLinDao gives for the
 * AppDatabase in the scope.
 */
val TalvoLinDaoProvider: Function2<Scope, ParametersHolder, TalvoLinDao> = { scope, _ ->
    ((DatabaseModule.provideTalvoLinDao(scope.get(AppDatabase::class, null, null) as AppDatabase)))
}
