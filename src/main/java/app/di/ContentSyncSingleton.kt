package app.di

import app.api.UserRelationApi
import app.notifications.BadgeController
import app.notifications.domain.BadgeService
import app.notifications.NotificationService
import club.api.ClubApiService
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs NotificationService, UserRelationApi and ClubApiService. ApiGatewaySingleton resolves
 * BadgeService, so this binding must be registered for that repository to build.
 */
internal object ContentSyncSingleton : (Scope, ParametersHolder) -> BadgeService {
    override fun invoke(p1: Scope, p2: ParametersHolder): BadgeService {
        return BadgeController(p1.get<NotificationService>(Reflection.getOrCreateKotlinClass(NotificationService::class.java), null, null), p1.get<UserRelationApi>(Reflection.getOrCreateKotlinClass(UserRelationApi::class.java), null, null), p1.get<ClubApiService>(Reflection.getOrCreateKotlinClass(ClubApiService::class.java), null, null))
    }
}
