/*
 * Keeps the current maternity stages in a state flow and asks the stage resolver for feed content
 * built from them. Construction and every updateStages call trigger refresh. updateStages stores
 * the new list before refreshing because observeContent reads the stages at the moment it is
 * called.
 */
package bridatra

import app.feed2.ContentFeedViewModel
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import app.maternity2.MaternityStageResolver

/**
 * Feed filtered by maternity stages, reloaded whenever the stages change.
 */
class BridaTraStagesViewModel(
    private val params: BridaTraParams,
    private val bridaTraUseCase: MaternityStageResolver,
) : ContentFeedViewModel() {

    data class BridaTraParams(
        val stages: List<MaternityStageEntity>
    )

    data class Status(
        val stages: List<MaternityStageEntity>
    )

    private val state = MutableStateFlow(Status(stages = params.stages))

    init {
        refresh()
    }

    fun updateStages(stages: List<MaternityStageEntity>) {
        state.value = state.value.copy(stages = stages)
        refresh()
    }

    override val sourceId: String get() = "feed_by_ms"

    /**
     * mapNotNull drops loading and error resources, so only the data of Success results reaches
     * the feed.
     */
    override fun observeContent(sourceId: String?) =
        bridaTraUseCase.observeStages(
            state.value.stages,
            sourceId,
            this.sourceId
        ).mapNotNull { resource -> (resource as? Resource.Success)?.data }
}
