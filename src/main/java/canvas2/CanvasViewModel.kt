/*
 * Drives a canvas screen. When the screen is opened from a notification, construction first
 * records an opening event through both trackers, then starts collecting the canvas loading stream
 * into a state flow. State starts with only the origin: success results fill in the canvas,
 * failures set the error flag, and any other result is ignored. Conversion tracking reuses the
 * same params, and the output URL is read from the latest state.
 */
package canvas2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.canvas.CanvasUseCase
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Canvas
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tracking.ImpressionTracker
import tracking.ImpressionTracker2

class CanvasViewModel(
    private val params: Param,
    private val canvasUseCase: CanvasUseCase,
    private val impressionsManager: ImpressionTracker,
    private val validationImpressionsManager: ImpressionTracker2,
) : ViewModel() {
    data class Param(
        val from: String,
        val canvasId: String,
        val trackingType: String,
        val fromNotification: Boolean,
        val metadata: HashMap<String, Any?>?,
    )

    data class State(
        val from: String,
        val canvas: Canvas? = null,
        val hasError: Boolean = false,
    )

    private val mutableState = MutableStateFlow(
        State(
            from = params.from,
        ),
    )
    val state: Flow<State> = mutableState

    init {
        // An opening is only recorded for notification launches, and both trackers receive the
        // same id, tracking type, origin and metadata.
        if (params.fromNotification) trackOpening(params.from)

        observeCanvas()
    }

    private fun trackOpening(from: String) {
        impressionsManager.trackImpressionById(
            id = params.canvasId,
            kind = Impression.Kind.OPENING,
            trackingType = params.trackingType,
            from = from,
            metadata = params.metadata,
        )
        validationImpressionsManager.trackEvent(
            id = params.canvasId,
            kind = ValidationImpression.EventKind.OPENING,
            trackingType = params.trackingType,
            from = from,
            metadata = params.metadata,
        )
    }

    private fun observeCanvas() {
        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled, so each later success replaces
            // the canvas, while a failure after a success keeps the old canvas and only sets
            // hasError.
            canvasUseCase.loadCanvas(params.canvasId).collect { result ->
                if (result is Resource.Success) {
                    mutableState.value = mutableState.value.copy(canvas = result.data)
                } else if (result is Resource.Failure) {
                    mutableState.value = mutableState.value.copy(hasError = true)
                }
            }
        }
    }

    /**
     * Sends a conversion event to both trackers, always with the origin from params rather than
     * anything held in state.
     */
    fun trackConvert() {
        impressionsManager.trackImpressionById(
            id = params.canvasId,
            kind = Impression.Kind.CONVERT,
            trackingType = params.trackingType,
            from = params.from,
            metadata = params.metadata,
        )
        validationImpressionsManager.trackEvent(
            id = params.canvasId,
            kind = ValidationImpression.EventKind.CONVERT,
            trackingType = params.trackingType,
            from = params.from,
            metadata = params.metadata,
        )
    }

    /**
     * Returns null until a successful load has stored a canvas, or when that canvas has no output
     * URL.
     */
    fun getOutputUrl(): String? {
        return mutableState.value.canvas?.outputUrl
    }
}
