package bridatra

import androidx.paging.PagingData
import feed.BaseFeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import maternity.MaternityStageEntity
import app.maternity2.MaternityStageResolver

/**
 * Feed filtered by maternity stages, reloaded whenever the stages change.
 */
class BridaTraStagesViewModel(
    private val params: BridaTraParams,
    private val bridaTraUseCase: MaternityStageResolver,
) : BaseFeedViewModel() {

    data class BridaTraParams(
        val stages: List<MaternityStageEntity>
    )

    data class Status(
        val stages: List<MaternityStageEntity>
    )

    /**
     * Holds the stages that loadFlow reads, so it must be updated before refreshStages.
     */
    private val state = MutableStateFlow(Status(stages = params.stages))

    init {
        refreshStages()
    }

    fun updateStages(stages: List<MaternityStageEntity>) {
        // Replaces the stages and reloads the feed with them.
        state.value = state.value.copy(stages = stages)
        refreshStages()
    }

    override val screenName: String get() = "feed_by_ms"

    /**
     * Reads the stages current at call time; a reload triggered by updateStages picks up the new
     * list.
     */
    override fun loadFlow(key: String): Flow<PagingData<post.domain.Post>> {
        return bridaTraUseCase.observeStages(
            state.value.stages,
            key,
            screenName
        )
    }
}
