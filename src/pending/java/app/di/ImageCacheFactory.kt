/*
 * Builds a TopicResourceFlow for Koin by passing the scope's default ContentFeedSource as its
 * contentFeedSource.
 */
package app.di

import app.maternity2.TopicResourceFlow
import content.ContentFeedSource
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition object. The ParametersHolder is ignored, so every instance is wired from
 * the scope alone.
 */
internal object ImageCacheFactory : Lambda<TopicResourceFlow>(2), Function2<Scope, ParametersHolder, TopicResourceFlow> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TopicResourceFlow =
        TopicResourceFlow(contentFeedSource = scope.get(
            ContentFeedSource::class, null, null
        ))
}
