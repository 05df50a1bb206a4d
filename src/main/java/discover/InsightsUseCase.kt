/*
 * Wraps one repository content-list fetch in a cold flow that emits a loading state first and then
 * the result, with failures passed through mapErrorsToResource.
 */
package discover

import repository.ContentRepository
import app.extensions.mapErrorsToResource
import app.feed.item.ContentListEntity
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InsightsUseCase(
    private val insightsRepository: ContentRepository,
    private val configUseCase: RemoteConfigUseCase,
) {
    fun loadInsights(from: String): Flow<Resource<ContentListEntity?>> {
        // The fetch runs only when the flow is collected, and each new collection fetches again.
        return flow<Resource<ContentListEntity?>> {
            emit(Resource.loading())
            val response = insightsRepository.getContentList(from)
            // A null response is not treated as an error; it is emitted as a success holding null.
            emit(Resource.success(response))
        }.mapErrorsToResource()
    }
}
