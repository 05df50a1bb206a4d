/*
 * Supplies the ContentRepository binding as a Koin definition function. Invoke resolves
 * ContentService and ContentListMapper from the given scope without qualifiers. It returns a new
 * ContentFeedRepository built from them and never reads the parameters.
 */
package app.di

import content.ContentRepository
import app.search.ContentFeedRepository
import app.content2.ContentListMapper
import app.service.ContentService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/**
 * The Lambda base takes arity 2, matching the (scope, parameters) function type.
 */
internal object ContentRepositoryDefinition :
    Lambda<ContentRepository>(2),
    (KoinScope, ParametersHolder) -> ContentRepository {
    /**
     * ContentFeedRepository uses the same unqualified ContentListMapper binding that
     * ProfileContentRepositoryDefinition passes on.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): ContentRepository =
        ContentFeedRepository(
            scope.get(ContentService::class, null, null),
            scope.get(ContentListMapper::class, null, null),
        )
}
