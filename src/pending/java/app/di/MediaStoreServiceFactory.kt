/*
 * Supplies ContentPageRepository as a ContentPageRepositoryImpl built from a ChatApi and a
 * ContentListMapper resolved from the scope p1. The result depends only on what p1 resolves for
 * those two types.
 */
package app.di

import app.content.repository.ContentPageRepositoryImpl
import app.content2.ContentListMapper
import app.contentfeed.ContentPageRepository
import app.contentfeed.api.ChatApi
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MediaStoreServiceFactory : (Scope, ParametersHolder) -> ContentPageRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentPageRepository {
        return ContentPageRepositoryImpl(p1.get<ChatApi>(Reflection.getOrCreateKotlinClass(ChatApi::class.java), null, null), p1.get<ContentListMapper>(Reflection.getOrCreateKotlinClass(ContentListMapper::class.java), null, null))
    }
}
