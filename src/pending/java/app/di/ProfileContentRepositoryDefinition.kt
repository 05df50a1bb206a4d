/*
 * Supplies the ProfileContentRepository binding as a Koin definition function of scope and
 * parameters. Each invoke resolves FeedApi and ContentListMapper without qualifiers and returns a
 * new ProfileContentRepositoryImpl.
 */
package app.di

import app.content2.ContentListMapper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import profilecontent.ProfileContentRepository
import app.content.repository.ProfileContentRepositoryImpl
import org.koin.core.scope.Scope as KoinScope
import app.api.FeedApi

/**
 * Extending Lambda with arity 2, alongside the function type, lets this object serve directly as a
 * two-argument definition.
 */
internal object ProfileContentRepositoryDefinition :
    Lambda<ProfileContentRepository>(2),
    (KoinScope, ParametersHolder) -> ProfileContentRepository {
    /**
     * Uses FeedApi, not ContentService, but the same ContentListMapper binding that
     * ContentRepositoryDefinition passes to ContentFeedRepository.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): ProfileContentRepository =
        ProfileContentRepositoryImpl(
            scope.get(FeedApi::class, null, null),
            scope.get(ContentListMapper::class, null, null),
        )
}
