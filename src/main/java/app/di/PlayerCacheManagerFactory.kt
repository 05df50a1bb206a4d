package app.di

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import player.PlayerCacheManager

/** Builds the video cache the content mapper fills and the players read (no factory for it is in the tree). */
internal object PlayerCacheManagerFactory : (KoinScope, ParametersHolder) -> PlayerCacheManager {
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): PlayerCacheManager =
        PlayerCacheManager(scope.get(Application::class, null, null))
}
