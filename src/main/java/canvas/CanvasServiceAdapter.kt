/*
 * Implements CanvasServiceContract by passing each canvas load straight to the wrapped
 * CanvasService, adding nothing of its own.
 */
package canvas

import canvas.service.CanvasService
import canvas.contract.CanvasServiceContract
import fr.quanevia.models.Canvas

class CanvasServiceAdapter(private val canvasService: CanvasService) : CanvasServiceContract {

    override suspend fun loadCanvasData(canvasId: String): Canvas {
        return canvasService.loadCanvasData(canvasId)
    }

}
