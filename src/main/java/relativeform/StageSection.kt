package relativeform

import account.UserRelativesUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The pregnancy-week step of the relative form (RelativePregnancyWeekFragment): the completed weeks and days the
 * user picked are sent to the backend (pregnancy_data by completed weeks and days), which answers with the
 * pregnancy's stages; the step hands the conception date back with the week and day.
 */
class StageSection(
    private val useCase: UserRelativesUseCase
) : ViewModel() {

    sealed class StageSectionType {
        data object Idle : StageSectionType()
        data object Loading : StageSectionType()
        data class Success(val label: String, val week: Int?, val day: Int?) : StageSectionType()
        data class Error(val isNetworkError: Boolean) : StageSectionType()
    }

    private val events = MutableStateFlow<StageSectionType>(StageSectionType.Idle)

    fun eventFlow(): Flow<StageSectionType> = events

    /** Back to Idle once an event is handled, so it is not handled again when collection restarts. */
    fun clearEvent() {
        events.value = StageSectionType.Idle
    }

    fun submit(week: Int, day: Int) {
        viewModelScope.launch {
            events.value = StageSectionType.Loading
            useCase.observeRelativesPage(week, day).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val stages = result.data
                        val conceptionDate = stages
                            ?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.CONCEPTION_DATE }
                            ?.value as String?
                        events.value = if (conceptionDate != null) {
                            StageSectionType.Success(conceptionDate, week, day)
                        } else {
                            StageSectionType.Error(false)
                        }
                    }

                    is Resource.Failure -> events.value = StageSectionType.Error(result.throwable is NoConnectionError)
                    is Resource.Progress -> events.value = StageSectionType.Loading
                }
            }
        }
    }
}
