/*
 * Holds a single state with the week info for the user's completed pregnancy week, chosen once at
 * construction from the session. It is never updated after init.
 */
package fr.quanevia.cymedor.presentation.features.size

import androidx.lifecycle.ViewModel
import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.session.UserSession

class PregnancySizeViewModel(
    pregnancyWeekInfoUseCase: PregnancyWeekInfoUseCase,
    userSession: UserSession
) : ViewModel() {
    /**
     * Reads the week the same way the scan screen does, but without clamping; null stages or a
     * missing value give 0.
     */
    private var weekIndex: Int = userSession.getMaternityStages()?.let { stages ->
        val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
        val value = stages.find { it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period }?.value
        if (value == null) {
            CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
        }
        value as Int?
    } ?: 0
    private val mutableState: MutableStateFlow<State>

    val state: StateFlow<State>

    companion object {}

    data class State(val info: PregnancyWeekInfo)

    init {
        /**
         * Uses the week as a direct index into the use case's list, so week 0 selects the first
         * entry.
         */
        mutableState = MutableStateFlow(State(pregnancyWeekInfoUseCase.getPregnancyWeekInfoList().get(weekIndex)))
        state = mutableState
    }
}
