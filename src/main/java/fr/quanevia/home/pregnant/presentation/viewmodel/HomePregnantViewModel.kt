package fr.quanevia.home.pregnant.presentation.viewmodel

import app.feed.item.ContentListEntity
import app.extensions.mapErrorsToResource
import app.feed2.ContentFeedViewModel
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.model.Resource
import home.pregnant.HomePregnantRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The home of a pregnant user: the layout the backend renders for the current week of the
 * pregnancy (the completed weeks of the first unborn relative; week 0 when there is none).
 */
class HomePregnantViewModel(
    private val homePregnantRepository: HomePregnantRepository,
) : ContentFeedViewModel() {

    override val sourceId: String
        get() = "home"

    init {
        reset()
    }

    private fun getCurrentWeek(): Int =
        userSession.getMaternityStages()
            ?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS }
            ?.value as? Int ?: 0

    /**
     * The current week is asked as the last fetched one, so the backend renders the user's own
     * week. A failed load gives no page (the list keeps what it shows).
     */
    override fun observeContent(sourceId: String?): Flow<ContentListEntity> = flow<Resource<ContentListEntity>> {
        val week = getCurrentWeek()
        emit(Resource.success(homePregnantRepository.loadHomeContent(week, week, this@HomePregnantViewModel.sourceId)))
    }.mapErrorsToResource().mapNotNull { (it as? Resource.Success)?.data }
}
