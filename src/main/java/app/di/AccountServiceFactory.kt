/*
 * Builds a ContentFeedRepositoryImpl and returns it as the ClubRepository from app.content.domain.
 * Its ClubApiService and ContentListMapper are resolved from the Koin scope by type, with no
 * qualifier or parameters.
 */
package app.di

import app.content.repository.ContentFeedRepositoryImpl
import app.content2.ContentListMapper
import app.content.domain.ClubRepository
import club.api.ClubApiService
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountServiceFactory : (Scope, ParametersHolder) -> ClubRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClubRepository {
        return ContentFeedRepositoryImpl(scope.get<ClubApiService>(Reflection.getOrCreateKotlinClass(ClubApiService::class.java), null, null), scope.get<ContentListMapper>(Reflection.getOrCreateKotlinClass(ContentListMapper::class.java), null, null))
    }
}
