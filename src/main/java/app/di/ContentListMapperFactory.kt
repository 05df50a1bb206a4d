package app.di

import app.content2.ContentListMapper
import app.debug.RemoteConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import paywall2.BillingClientUseCase
import player.PlayerCacheManager

/** Builds the content list mapper that every content repository takes (no factory for it is in the tree). */
internal object ContentListMapperFactory : (KoinScope, ParametersHolder) -> ContentListMapper {
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): ContentListMapper = ContentListMapper(
        scope.get(PlayerCacheManager::class, null, null),
        scope.get(RemoteConfigRepository::class, null, null),
        scope.get(BillingClientUseCase::class, null, null),
    )
}
