package viewmodel

import androidx.lifecycle.ViewModel
import app.debug.ItemSource
import app.session.UserSession
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase

/**
 * The onboarding's baby size (shown by `GameplayBabySizeActivity`): the member's
 * current week, read as the baby size tool reads it (week 1 when unknown), and that week's size from the week table.
 */
class GameplayBabySizeViewModel(
    private val weekInfoUseCase: PregnancyWeekInfoUseCase,
    private val weeks: ItemSource,
    userSession: UserSession,
) : ViewModel() {

    data class WeekUiData(val info: PregnancyWeekInfo.MeasurementInfo, val fruitImageResIdName: String)

    private val week = userSession.getMaternityStages()
        ?.find { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_WEEKS }
        ?.let { (it.value as? Number)?.toInt() }?.coerceIn(0, 40) ?: 1

    fun getPregnancyWeekInfo() =
        WeekUiData(weekInfoUseCase.getPregnancyWeekInfoList()[week].info, weeks.getItems()[week].fruitImageResIdName)

    /** The app has no picture of the baby itself: the week's size is shown by its fruit. */
    fun getBabyImage(): Int = weekInfoUseCase.getPregnancyWeekInfoList()[week].fruitImageResId
}
