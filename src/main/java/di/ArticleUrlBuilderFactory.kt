/*
 * Constructs a fresh ArticleUrlBuilder on each invoke, wiring in the RemoteConfigRepository and
 * SettingsContract bindings it looks up in the given scope.
 */
package di

import articles.ArticleUrlBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.debug.RemoteConfigRepository
import app.settings.data.SettingsContract

/**
 * Factory que crea ArticleUrlBuilder
 * Equivalente a org.koin.core.module.dsl.factoryOf(::ArticleUrlBuilder)
 */
internal object ArticleUrlBuilderFactory : (Scope, ParametersHolder) -> ArticleUrlBuilder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleUrlBuilder {
        // Named arguments are evaluated in written order, so remote config is resolved before
        // settings.
        return ArticleUrlBuilder(
            remoteConfigRepository = scope.get<RemoteConfigRepository>(),
            settingsRepository = scope.get<SettingsContract>()
        )
    }
}
