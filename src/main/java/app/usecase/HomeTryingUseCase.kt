package app.usecase

import app.extensions.mapErrorsToResource
import app.feed.item.ContentListEntity
import app.home.HomeTryingRepository
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HomeTryingUseCase(
    private val homeTryingRepository: HomeTryingRepository
) {

    /**
     * Each collection starts a new fetch. Progress is emitted first, and success only after
     * loadHomeContent returns; a throw skips the success emit.
     */
    fun observeHomeTrying(
        from: String
    ): Flow<Resource<ContentListEntity>> {
        // The explicit type lets both the progress and success emits share
        // Resource<ContentListEntity>.
        @Suppress("RemoveExplicitTypeArguments")
        return flow<Resource<ContentListEntity>> {
            emit(Resource.createProgress())

            val contentList = homeTryingRepository.loadHomeContent(from)

            emit(Resource.createSuccess(contentList))
        }.mapErrorsToResource()
    }

}
