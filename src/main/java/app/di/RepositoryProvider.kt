/*
 * Builds a ContentListMapper, not a repository, from the scope's PlayerCacheManager,
 * RemoteConfigRepository and BillingClientUseCase, resolved in that order; Koin fails if any is
 * undefined.
 */
package app.di

import org.koin.core.scope.Scope
import player.PlayerCacheManager
import app.debug.RemoteConfigRepository
import paywall2.BillingClientUseCase
import app.content2.ContentListMapper
import org.koin.core.parameter.ParametersHolder

val RepositoryProvider: Function2<Scope, ParametersHolder, ContentListMapper> = { scope, _ ->
    ((ContentListMapper(scope.get(PlayerCacheManager::class, null, null) as PlayerCacheManager, scope.get(RemoteConfigRepository::class, null, null) as RemoteConfigRepository, scope.get(BillingClientUseCase::class, null, null) as BillingClientUseCase)))
}
