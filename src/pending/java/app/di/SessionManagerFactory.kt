/*
 * Returns the app.search.SearchRepository class as the app.search.domain.SearchRepository
 * interface. The two share a simple name, so the return type is written fully qualified; the
 * instance is built from a SearchService and a ContentListMapper.
 */
package app.di

import app.search.SearchRepository
import app.content2.ContentListMapper
import app.service.SearchService
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionManagerFactory : (Scope, ParametersHolder) -> app.search.domain.SearchRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): app.search.domain.SearchRepository {
        return SearchRepository(p1.get<SearchService>(Reflection.getOrCreateKotlinClass(SearchService::class.java), null, null), p1.get<ContentListMapper>(Reflection.getOrCreateKotlinClass(ContentListMapper::class.java), null, null))
    }
}
