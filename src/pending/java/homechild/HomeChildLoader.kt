package homechild

import app.extensions.prepared
import app.request.ActionHandler
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow

class HomeChildLoader(
        private val homeChildRepository: ActionHandler
) {

    /**
     * Emits loading first, then success with whatever the handler returns; a thrown error ends the
     * flow without a success value.
     */
    fun loadChild(id: String?, from: String) =
            flow {
                emit(Resource.loading())
                val child = homeChildRepository.handle(id, from)
                emit(Resource.success(child))
            }.prepared()
}
