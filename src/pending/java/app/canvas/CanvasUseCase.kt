package app.canvas

import app.extensions.handleError
import data.CanvasRepository
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CanvasUseCase(private val canvasRepository: CanvasRepository) {

    fun loadCanvas(id: String): Flow<*> {
       // The fetch runs on Dispatchers.Default, and errors go through handleError on the returned
       // flow.
       val fetch = flow {
          emit(Resource.success(canvasRepository.fetchCanvas(id)))
       }.flowOn(Dispatchers.Default)

       return fetch.handleError()
    }
}
