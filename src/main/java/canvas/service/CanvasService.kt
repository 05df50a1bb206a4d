package canvas.service

import fr.quanevia.models.Canvas
import retrofit2.http.GET
import retrofit2.http.Path

/** The canvas endpoint of the REST API (the older `WSCanvasService` reads the same path). */
interface CanvasService {
    @GET("canvas/{id}")
    suspend fun loadCanvasData(@Path("id") canvasId: String): Canvas
}
