/*
 * Builds a StickerPacksViewModel from a Koin scope, giving it the StickersPackUseCase resolved
 * there with no qualifier or parameters.
 */
package app.di

import org.koin.core.scope.Scope as KoinScope
import app.stickers.StickersPackUseCase
import org.koin.core.parameter.ParametersHolder
import stickers.StickerPacksViewModel

/**
 * Holds no state, so this one object can serve every call.
 */
object StickerPacksFactory : Function2<KoinScope, ParametersHolder, StickerPacksViewModel> {
    /**
     * A single scope lookup; the parameters holder is never read.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): StickerPacksViewModel = StickerPacksViewModel(
        scope.get(StickersPackUseCase::class, null, null),
    )
}
