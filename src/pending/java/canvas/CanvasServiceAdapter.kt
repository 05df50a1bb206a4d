package canvas

import canvas.service.CanvasService
import canvas.contract.CanvasServiceContract

/**
 * Passes each call straight to CanvasService, adding no caching, mapping or error handling.
 */
class CanvasServiceAdapter(private val canvasService: CanvasService) : CanvasServiceContract {

    override suspend fun loadCanvasData(canvasId: String): CanvasData {
        return canvasService.loadCanvasData(canvasId)
    }

}
