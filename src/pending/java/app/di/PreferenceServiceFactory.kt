/*
 * Supplies ContentFeedByTypeRepository as a ContentFeedByTypeRepositoryImpl over a
 * ContentFeedByTypeApiService and a ContentListMapper. Both are resolved from p1 by type with no
 * qualifier, so a qualified definition of either type is not picked here.
 */
package app.di

import app.content.repository.ContentFeedByTypeRepositoryImpl
import app.content2.ContentListMapper
import app.contentfeed.ContentFeedByTypeRepository
import app.contentfeed.api.ContentFeedByTypeApiService
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferenceServiceFactory : (Scope, ParametersHolder) -> ContentFeedByTypeRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentFeedByTypeRepository {
        return ContentFeedByTypeRepositoryImpl(p1.get<ContentFeedByTypeApiService>(Reflection.getOrCreateKotlinClass(ContentFeedByTypeApiService::class.java), null, null), p1.get<ContentListMapper>(Reflection.getOrCreateKotlinClass(ContentListMapper::class.java), null, null))
    }
}
