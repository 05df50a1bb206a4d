package app.di

import app.session.UserSession
import app.userdata.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the [UserSession] over the one in-memory [UserRepository]; both are resolved in many
 * places.
 */
object UserSessionDefinition : (Scope, ParametersHolder) -> UserSession {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSession = UserSession(scope.get<UserRepository>())
}

/** Provides the app's one in-memory [UserRepository] (the current user, relatives and cycle). */
object UserDataRepositoryFactory : (Scope, ParametersHolder) -> UserRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository = UserRepository()
}
