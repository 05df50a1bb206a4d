/*
 * Koin definition lambda for the search-side user repository: invoke resolves the default
 * SearchService from the given scope and returns a new UserSearchRepository built on it.
 */
package app.di

import app.search.UserSearchRepository
import app.service.SearchService
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns app.search.domain.UserRepository, a separate type from app.userdata.UserRepository used
 * by other factories here.
 */
internal object UserSessionFactory : (Scope, ParametersHolder) -> app.search.domain.UserRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): app.search.domain.UserRepository {
        // p2 is never read, so parameters passed in at injection time have no effect.
        return UserSearchRepository(p1.get<SearchService>(Reflection.getOrCreateKotlinClass(SearchService::class.java), null, null))
    }
}
