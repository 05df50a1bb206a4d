/*
 * Stores the timeline filter in AppPreferences and loads a feed for a list of maternity stages.
 * Each stage is turned into a data model, all of them go as aggregations in one paged request, and
 * the reply is mapped to a content list with the limit.
 */
package app.content.repository

import app.api.MaternityFeedService
import app.content.domain.MaternityRepository
import app.content2.ContentListMapper
import app.filter.Period2
import fr.quanevia.common.data.model.body.toDataModel
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.utils.AppPreferences

class TimelineFilterRepositoryImpl(
    private val service: MaternityFeedService,
    private val contentItemMapper: ContentListMapper
) : MaternityRepository {

    override fun saveTimelineFilter(filter: Period2) {
        AppPreferences.saveTimelineFilter(filter)
    }

    override fun getTimelineFilter(): Period2? {
        return AppPreferences.getTimelineFilter()
    }

    override suspend fun loadMaternityStageFeed(
        listStage: List<MaternityStageEntity>,
        cursor: String?,
        limit: String
    ) = service.getMaternityFeed(ContentFeedPaginationRequest(
        cursor = cursor,
        aggregations = listStage.map { it
            .let { stage ->
                when(stage) {
                    is MaternityStageEntity.MaternityStageChildEntity -> stage.toDataModel()
                    is MaternityStageEntity.MaternityStagePregnancyEntity -> stage.toDataModel()
                    is MaternityStageEntity.MaternityStageTryingEntity -> stage.toDataModel()
                }
            }
        }
    )).let {
        contentItemMapper.toContentList(it, limit)
    }
}
