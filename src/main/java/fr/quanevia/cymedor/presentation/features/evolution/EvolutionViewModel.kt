/*
 * Builds the steps for the baby-evolution screen from the campaign resources that the feature
 * manager streams. The campaign is chosen by the number of completed pregnancy weeks. Collection
 * starts in init on viewModelScope, and each successful resource replaces the step list and resets
 * the index to 0. The list holds a what's-new step, then an optional did-you-know text, then one
 * numbered step per point of interest. advanceStep cycles through the steps, and getCurrentText
 * turns the current one into a displayable string through resource-name lookup.
 */
package fr.quanevia.cymedor.presentation.features.evolution

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymedor.CymeDorManager
import app.extensions.getStringByName
import app.session.UserSession
import crashreporting.CrashReporter
import fr.quanevia.cymedor.domain.model.CymeDorFeature
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.launch
import app.cymedor.model.CymeDorSceneConfigEntity as Campaign
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class EvolutionViewModel(
        private val application: Application,
        private val cymeDorUseCase: CymeDorManager,
        userSession: UserSession
) : ViewModel() {

    companion object

    /**
     * Defaults to 0 when the stage list is null or has no COMPLETED_WEEKS pregnancy entry. A
     * missing entry is also reported to the crash reporter.
     */
    val completedWeeks = userSession.getMaternityStages()?.let { stages ->
        val maternityStagePeriod = MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
        val value = stages.firstOrNull {
            it is MaternityStagePregnancyEntity && it.period == maternityStagePeriod
        }?.value
        if (value == null) {
            CrashReporter.recordException(Exception("maternity stage period not found : ${maternityStagePeriod.name}"))
        }
        value as Int?
    } ?: 0

    /**
     * Steps stay empty until the first successful resource arrives.
     */
    private val mutableState = MutableStateFlow(State(listOf(), shouldShowInstruction = cymeDorUseCase.isFeatureEnabled(CymeDorFeature.FeatureType.BABY_EVOLUTION)))
    val state = mutableState as Flow<State>

    init {
        observeSteps()
    }

    /**
     * Only records the selection. Unlike the countdown screen, it leaves shouldShowInstruction
     * unchanged.
     */
    fun markFeatureSeen() {
        cymeDorUseCase.selectFeature(CymeDorFeature.FeatureType.BABY_EVOLUTION)
    }

    private fun observeSteps() {
        viewModelScope.launch {
            cymeDorUseCase.observeResources().collect { onResourceLoaded(it) }
        }
    }

    /**
     * Non-success resources are ignored, so the previous steps remain.
     */
    private fun onResourceLoaded(resource: Resource<List<Campaign>>) {
        if (resource is Resource.Success) {
            val newState = mutableState.value
            // The campaign list is indexed directly by completed weeks. For example, week 12 uses
            // element 12.
            val weekCampaign: Campaign = (resource.data as List<Campaign>)[completedWeeks]
            // Point-of-interest numbers start at 1, so the first one is shown as 1.
            val steps = weekCampaign.pois.mapIndexedTo(mutableListOf<State.EvolutionStep>()) { index, poi ->
                State.EvolutionStep.PointOfInterest(
                        index + 1,
                        poi
                )
            }

            // For 12 weeks, this looks up the string named "baby_w12_did_you_know". Any failure
            // while resolving it just omits the step.
            if (completedWeeks > 1) {
                try {
                    val text =
                            application.resources.getStringByName(application.packageName, "baby_w${completedWeeks}_did_you_know")
                    // It is inserted at 0 before WhatsNew is inserted at 0, so the final order is
                    // WhatsNew, DidYouKnow, then the points of interest.
                    steps.add(0, State.EvolutionStep.DidYouKnow(text))
                } catch (ignored: Throwable) {
                }
            }
            // what's new should be first step
            steps.add(0, State.EvolutionStep.WhatsNew(true))

            mutableState.value = newState.copy(steps = steps, stepIndex = 0)
        }
    }

    /**
     * On wrapping past the last step, the WhatsNew entry is replaced with animateWhatsNew false.
     * Its animation therefore plays only until the first full cycle, or until new resources
     * rebuild the list.
     */
    fun advanceStep() {
        val nextStepIndex = mutableState.value.stepIndex + 1
        if (nextStepIndex > mutableState.value.steps.size - 1) {
            val newState = mutableState.value
            val newList = newState.steps.toMutableList()
            val whatsIndex = newList.indexOfFirst { it is State.EvolutionStep.WhatsNew }
            if (whatsIndex >= 0) {
                newList[whatsIndex] = State.EvolutionStep.WhatsNew(false)
            }
            mutableState.value = newState.copy(steps = newList, stepIndex = 0)
        } else {
            mutableState.value = mutableState.value.copy(stepIndex = nextStepIndex)
        }
    }

    fun isShouldShowInstruction() = mutableState.value.shouldShowInstruction

    /**
     * The WhatsNew step has no text, so it yields an empty string. Point-of-interest text is
     * resolved from its description resource name at each call.
     */
    fun getCurrentText(): String {
        val currentStep = mutableState.value.steps[mutableState.value.stepIndex]
        return when (currentStep) {
            is State.EvolutionStep.DidYouKnow -> {
                currentStep.text
            }
            is State.EvolutionStep.PointOfInterest -> {
                application.resources.getStringByName(application.packageName, currentStep.poi.descriptionResName)
            }
            else -> ""
        }
    }

    data class State(
            var steps: List<EvolutionStep>,
            var stepIndex: Int = 0,
            val shouldShowInstruction: Boolean
    ) {
        sealed class EvolutionStep {
            data class DidYouKnow(val text: String) : EvolutionStep()
            data class WhatsNew(val animateWhatsNew: Boolean) : EvolutionStep()
            data class PointOfInterest(
                    val index: Int,
                    val poi: Campaign.PointOfInterestEntity
            ) : EvolutionStep()
        }
    }
}
