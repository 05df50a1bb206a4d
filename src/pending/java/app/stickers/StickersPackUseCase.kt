/*
 * Exposes the sticker pack as a flow that emits loading and then success with the repository's
 * pack, runs upstream on the IO dispatcher and is shared through shareResult.
 */
package app.stickers

import app.extensions.shareResult
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import stickerpack.StickersPackRepository

class StickersPackUseCase(private val stickersPackRepository: StickersPackRepository) {
    fun observeStickersPack(): Flow<Resource> {
        return flow {
            emit(Resource.loading())

            // No error resource is emitted here if this call throws.
            val stickerPack = stickersPackRepository.getStickersPack()
            emit(Resource.success(stickerPack))
        }.flowOn(Dispatchers.IO)
            .shareResult()
    }
}
