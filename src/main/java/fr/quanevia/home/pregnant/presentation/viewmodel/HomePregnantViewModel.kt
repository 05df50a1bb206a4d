package fr.quanevia.home.pregnant.presentation.viewmodel

import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import home.pregnant.HomePregnantRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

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
        userLocaleInfo.getMaternityStages()
            ?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS }
            ?.value as? Int ?: 0

    /** The current week is asked as the last fetched one, so the backend renders the user's own week. */
    override fun observeContent(sourceId: String?): Flow<ContentListEntity> = flow {
        val week = getCurrentWeek()
        emit(homePregnantRepository.loadHomeContent(week, week, this@HomePregnantViewModel.sourceId))
    }
}
