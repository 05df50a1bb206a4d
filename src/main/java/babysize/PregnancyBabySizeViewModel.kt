package babysize

import androidx.lifecycle.ViewModel
import app.session.UserSession
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase

/**
 * The baby-size screen's data, read by PregnancyBabySizeActivity: the week table, and the week the
 * user is in, from the unborn relative's CURRENT_WEEKS stage (1 when there is none, as the my-bump
 * screen falls back to its first month).
 */
class PregnancyBabySizeViewModel(
    private val weekInfoUseCase: PregnancyWeekInfoUseCase,
    private val userSession: UserSession,
) : ViewModel() {

    fun getWeekInfos(): List<PregnancyWeekInfo> = weekInfoUseCase.getPregnancyWeekInfoList()

    fun getCurrentWeek(): Int {
        val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_WEEKS
        val stage = userSession.getMaternityStages()?.find {
            it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
        }
        return (stage?.value as? Number)?.toInt() ?: 1
    }
}
