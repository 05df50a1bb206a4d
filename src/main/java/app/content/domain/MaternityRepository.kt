package app.content.domain

import app.feed.item.ContentListEntity
import app.filter.Period2
import fr.quanevia.common.domain.model.MaternityStageEntity

/**
 * The feed by maternity stage: the timeline filter the user picked (week, month or trimester) and
 * the feed pages of the stages of a timeline step. TimelineFilterRepositoryImpl keeps the filter
 * in AppPreferences and loads the pages from the maternity feed service.
 */
interface MaternityRepository {

    fun saveTimelineFilter(filter: Period2)

    /** Null when no filter was saved. */
    fun getTimelineFilter(): Period2?

    /** One page of the feed of [listStage] after [cursor], its items tagged with the feed source [limit]. */
    suspend fun loadMaternityStageFeed(
        listStage: List<MaternityStageEntity>,
        cursor: String?,
        limit: String
    ): ContentListEntity
}
