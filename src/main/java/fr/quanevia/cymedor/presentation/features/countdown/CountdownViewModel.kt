/*
 * Builds a fixed list of five countdown steps once, when the model is created: due date, hours,
 * weeks, nights and meals. The due date and remaining days come from the session's maternity
 * stages, and a missing stage is reported to the crash reporter. The state also holds the current
 * step index and whether the instruction shows, and it is exposed read-only as a Flow. advanceStep
 * cycles through the steps, and markFeatureSeen hides the instruction after recording the
 * selection with the feature manager.
 */
package fr.quanevia.cymedor.presentation.features.countdown

import androidx.lifecycle.ViewModel
import app.cymedor.CymeDorManager
import app.session.UserSession
import crashreporting.CrashReporter
import fr.quanevia.cymedor.domain.model.CymeDorFeature
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.utils.DateUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CountdownViewModel(
        userSession: UserSession,
        private val cymeDorUseCase: CymeDorManager
) : ViewModel() {

    /**
     * The initial state starts at step 0, and the instruction shows only while the countdown
     * feature is enabled.
     */
    private val mutableState = MutableStateFlow(
            State(
                    buildSteps(userSession),
                    0,
                    cymeDorUseCase.isFeatureEnabled(CymeDorFeature.FeatureType.COUNTDOWN)
            )
    )
    val state = mutableState as Flow<State>

    private fun buildSteps(userSession: UserSession): MutableList<State.Step> {
        val maternityList = userSession.getMaternityStages()
        // The due date falls back to the current time when the stage list is null, or when it has
        // no BIRTH_DATE pregnancy entry.
        val dueDate = maternityList?.let { stages ->
            val maternityStagePeriod = MaternityStagePregnancyEntity.PregnancyPeriod.BIRTH_DATE
            val value = stages.firstOrNull {
                it is MaternityStagePregnancyEntity && it.period == maternityStagePeriod
            }?.value
            if (value == null) {
                CrashReporter.recordException(Exception("maternity stage period not found : ${maternityStagePeriod.name}"))
            }
            // When the stage value is null, the following let is skipped and the elvis default
            // applies.
            value as String?
        }?.let {
            Calendar.getInstance().apply {
                time = DateUtils.parseDate(it)
            }
        } ?: Calendar.getInstance()
        val dueDateMillis = dueDate.timeInMillis
        // This is negative or zero when the due date has passed, or when it fell back to "now"
        // (read just before currentTimeMillis).
        val diffTimeMillis = (dueDateMillis - System.currentTimeMillis())
        val steps = mutableListOf<State.Step>().apply {
            add(State.Step.DueDate(dueDateMillis))
            // A past or fallback due date gives zero for every count. The DueDate step still
            // carries the millis.
            if (diffTimeMillis <= 0) {
                add(State.Step.Hours(0))
                add(State.Step.Weeks(0))
                add(State.Step.Nights(0))
                add(State.Step.Meals(0))
            } else {
                // TimeUnit.convert truncates, so 90 minutes left gives 1 hour.
                val hours = TimeUnit.HOURS.convert(diffTimeMillis, TimeUnit.MILLISECONDS).toInt()
                add(State.Step.Hours(hours))

                val maternityStagePeriod = MaternityStagePregnancyEntity.PregnancyPeriod.REMAINING_DAYS
                // Uses the session's REMAINING_DAYS value when it exists, and otherwise whole days
                // derived from the millis difference. For example, 10 days and 5 hours give 10
                // nights, 1 week (integer division) and 30 meals.
                val nights = maternityList?.let { stages ->
                    val value = stages.firstOrNull {
                        it is MaternityStagePregnancyEntity && it.period == maternityStagePeriod
                    }?.value
                    if (value == null) {
                        CrashReporter.recordException(Exception("maternity stage period not found : ${maternityStagePeriod.name}"))
                    }
                    value as Int?
                } ?: TimeUnit.DAYS.convert(diffTimeMillis, TimeUnit.MILLISECONDS).toInt()
                val weeks = nights / 7
                add(State.Step.Weeks(weeks))
                add(State.Step.Nights(nights))
                // three meals per remaining day
                add(State.Step.Meals(nights * 3))
            }
        }
        return steps
    }

    fun markFeatureSeen() {
        cymeDorUseCase.selectFeature(CymeDorFeature.FeatureType.COUNTDOWN)
        mutableState.value = mutableState.value.copy(shouldShowInstruction = false)
    }

    /**
     * Wraps to index 0 after the last step. With five steps, index 4 moves to 0.
     */
    fun advanceStep() {
        val nextStepIndex = mutableState.value.stepIndex + 1
        if (nextStepIndex > mutableState.value.steps.size - 1) {
            mutableState.value = mutableState.value.copy(stepIndex = 0)
        } else {
            mutableState.value = mutableState.value.copy(stepIndex = nextStepIndex)
        }
    }

    fun isShouldShowInstruction() = mutableState.value.shouldShowInstruction

    /**
     * The step index stays within the list because advanceStep wraps it and the list always has
     * five entries.
     */
    fun getCurrentStep(): State.Step = mutableState.value.steps[mutableState.value.stepIndex]

    data class State(
            val steps: List<Step>,
            val stepIndex: Int,
            val shouldShowInstruction: Boolean
    ) {
        sealed class Step {
            data class DueDate(val dueDate: Long) : Step()
            data class Hours(val hours: Int) : Step()
            data class Weeks(val weeks: Int) : Step()
            data class Nights(val nights: Int) : Step()
            data class Meals(val meals: Int) : Step()
        }
    }
}
