/*
 * Binds StickersPackRepository to StickersPackRepositoryImpl, which receives the StickersApi
 * resolved from the Koin scope.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import stickers.StickersPackRepository
import stickersdata.StickersPackRepositoryImpl
import stickersremote.StickersApi

internal object StickersPackRepositoryDefinition :
    Lambda<StickersPackRepository>(2),
    (KoinScope, ParametersHolder) -> StickersPackRepository {
    /**
     * Only the API is passed on. Parameters supplied by the caller are ignored, and the lookup
     * uses no qualifier.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): StickersPackRepository =
        StickersPackRepositoryImpl(
            scope.get(StickersApi::class, null, null),
        )
}
