/*
 * Loads a canvas by id as a flow. The repository call runs on the Default dispatcher, the result
 * is emitted as a success, and errors are mapped into a Resource.
 */
package app.canvas

import app.extensions.mapErrorsToResource
import canvas.contract.CanvasServiceContract
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Canvas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CanvasUseCase(private val canvasRepository: CanvasServiceContract) {

    fun loadCanvas(id: String): Flow<Resource<Canvas>> {
       val fetch = flow {
          emit(Resource.success(canvasRepository.loadCanvasData(id)))
       }.flowOn(Dispatchers.Default)

       return fetch.mapErrorsToResource()
    }
}
