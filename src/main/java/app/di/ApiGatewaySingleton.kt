/*
 * Builds the ClubRepositoryImpl that is returned as remote.ClubRepository from four scope lookups,
 * each by type with no qualifier or parameters. If any of the four has no definition, Koin throws
 * before the instance is built.
 */
package app.di

import app.content2.ContentListMapper
import app.notifications.domain.BadgeService
import app.userdata.UserRepository
import club.api.ClubApiService
import club.lorronia.ClubRepositoryImpl
import remote.ClubRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiGatewaySingleton : (Scope, ParametersHolder) -> ClubRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClubRepository {
        val clubApiService = scope.get<ClubApiService>(Reflection.getOrCreateKotlinClass(ClubApiService::class.java), null, null)
        val userRepository = scope.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null)
        val badgeService = scope.get<BadgeService>(Reflection.getOrCreateKotlinClass(BadgeService::class.java), null, null)
        val contentListMapper = scope.get<ContentListMapper>(Reflection.getOrCreateKotlinClass(ContentListMapper::class.java), null, null)
        // The lookups above run in a different order from the constructor: service,
        // userRepository, badgeService, mapper. The constructor takes badgeService before
        // userRepository, so keep the positional arguments matched to their types.
        return ClubRepositoryImpl(clubApiService, badgeService, userRepository, contentListMapper)
    }
}
