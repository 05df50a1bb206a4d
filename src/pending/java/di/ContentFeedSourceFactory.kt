/*
 * Provides ContentFeedSource by building a ContentFeedSourceImpl from the ContentFeedService and
 * ContentListMapper bindings in the calling scope.
 */
package di

import app.content.repository.ContentFeedSourceImpl
import contentdomain.ContentFeedSource
import app.content2.ContentListMapper
import contentservice.ContentFeedService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea ContentFeedSourceImpl (ContentFeedSource)
 * Equivalente a org.koin.core.module.dsl.factoryOf(::ContentFeedSourceImpl)
 *
 * Dependencias:
 * - ContentFeedService
 * - ContentListMapper
 */
internal object ContentFeedSourceFactory : (Scope, ParametersHolder) -> ContentFeedSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentFeedSource {
        // The service is passed as filterService and is resolved before the mapper. A new
        // implementation is returned on each call.
        return ContentFeedSourceImpl(
            filterService = scope.get<ContentFeedService>(),
            mapper = scope.get<ContentListMapper>()
        )
    }
}
