/*
 * Koin definition lambda for the MediaStoreProvider binding: each invoke resolves
 * PostRepositorySource from the given scope and builds a new PostRepositoryImpl around it.
 */
package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.PostRepositoryImpl
import repository.domain.MediaStoreProvider
import repository.source.PostRepositorySource

/**
 * Wraps PostRepositorySource in PostRepositoryImpl, exposed as MediaStoreProvider. The caller's
 * parameters are ignored.
 */
internal object FeedStoreFactory : (Scope, ParametersHolder) -> MediaStoreProvider {
    override fun invoke(p1: Scope, p2: ParametersHolder): MediaStoreProvider {
        // The null qualifier and null parameters select the default PostRepositorySource binding,
        // and Koin throws if none is declared.
        return PostRepositoryImpl(p1.get<PostRepositorySource>(Reflection.getOrCreateKotlinClass(PostRepositorySource::class.java), null, null))
    }
}
