/*
 * Builds a cold flow that emits loading, then success with the result of handle(id, from). Nothing
 * runs until the flow is collected, and thrown errors pass through mapErrorsToResource.
 */
package homechild

import app.extensions.mapErrorsToResource
import app.request.ActionHandler
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow

class HomeChildLoader(
        private val homeChildRepository: ActionHandler
) {

    fun loadChild(id: String?, from: String) =
            flow<Resource<Any>> {
                emit(Resource.loading())
                val child = homeChildRepository.handle(id, from)
                emit(Resource.success(child))
            }.mapErrorsToResource()
}
