/*
 * Supplies BadgeService as a BadgeController built from NotificationService, UserRelationApi and
 * ClubApiService, resolved from the scope in that order. ApiGatewaySingleton requests the
 * BadgeService type from the scope as one of its own dependencies.
 */
package app.di

import app.api.UserRelationApi
import app.notifications.BadgeController
import app.notifications.domain.BadgeService
import app.notifications.NotificationService
import club.api.ClubApiService
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentSyncSingleton : (Scope, ParametersHolder) -> BadgeService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BadgeService {
        return BadgeController(scope.get<NotificationService>(Reflection.getOrCreateKotlinClass(NotificationService::class.java), null, null), scope.get<UserRelationApi>(Reflection.getOrCreateKotlinClass(UserRelationApi::class.java), null, null), scope.get<ClubApiService>(Reflection.getOrCreateKotlinClass(ClubApiService::class.java), null, null))
    }
}
