/*
 * Builds an ImageLoaderHolder for Koin, wrapping the ImageLoader that the scope resolves by class.
 */
package app.di

import image.ImageLoader
import images.ImageLoaderHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition object. The parameters are not read, and a missing ImageLoader definition
 * makes the lookup throw.
 */
internal object LegacyServiceFactory : Lambda<ImageLoaderHolder>(2), Function2<Scope, ParametersHolder, ImageLoaderHolder> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ImageLoaderHolder =
        ImageLoaderHolder(imageLoader = scope.get(
            ImageLoader::class, null, null
        ))
}
