package canvas.contract

import fr.quanevia.models.Canvas

/** Loads a canvas; `CanvasUseCase` reads it, `CanvasServiceAdapter` implements it over the API. */
interface CanvasServiceContract {
    suspend fun loadCanvasData(canvasId: String): Canvas
}
