/*
 * Drives a configurable onboarding as a cursor over the steps of an OnboardingConfiguration:
 * advanceStep moves forward to the next step whose conditions match the current filters, and
 * goBack moves back. Each answer handler records the user's input in a single OnboardingFlowState
 * held in a MutableStateFlow. Most handlers also change the filter map, send an analytics tracker,
 * and then call advanceStep. advanceStep publishes NextStep or OnboardingEnd on uiState, and once
 * pendingSync is set it also saves the state as JSON through OnboardingUseCase. On the next
 * launch, loadState reads that JSON back and init resumes the flow from the saved step.
 */
package app.onboarding2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.OnboardingUseCase
import app.cymedor.CymeDorManager
import app.email.MaternityStatus
import app.onboarding.OnboardingDesignProvider
import app.resources.ResourceIds
import app.session.UserSession
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.trackers.CreateAccountChooseMaternityStatusTracker
import fr.quanevia.analytics.trackers.CreateAccountSetFirstnameTracker
import fr.quanevia.analytics.trackers.CreateAccountSetMaternityInformationTracker
import fr.quanevia.analytics.trackers.DeclareExpectationsTracker
import fr.quanevia.analytics.trackers.DeclareIsMomTracker
import fr.quanevia.analytics.trackers.DeclareIsPregnantTracker
import fr.quanevia.analytics.trackers.DeclareIsTryingTracker
import fr.quanevia.analytics.trackers.OnboardingFinishStepTracker
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.findPeriodValue
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Fears
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Fears.Fear
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Goals
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Goals.Goal
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCycleDuration
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.MenstruationLastPeriodStart
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection.SurveySingleSelectionOption
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Symptoms
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom
import fr.quanevia.common.domain.model.adapter.OnboardingConfigurationStepTypeAdapter
import fr.quanevia.models.Relative
import fr.quanevia.onboarding.presentation.fragment.OnboardingExpertAllQuestionsAnsweredFragment
import app.extensions.DateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import paywall.PaywallSource
import paywall2.BillingClientUseCase
import java.util.Calendar

/**
 * The class owns one OnboardingFlowState. Answer handlers update it either with copy or by
 * mutating its maps and var fields in place. Only assignments to state.value reach readOnlyState
 * collectors, so in-place edits appear to collectors only after a later copy.
 */
@Suppress("unused")
class OnboardingViewModel2(
    application: Application,
    private val billingClientUseCase: BillingClientUseCase,
    private val onboardingUseCase: OnboardingUseCase,
    private val userSession: UserSession,
    private val cymeDorUseCase: CymeDorManager,
    private val onboardingDesignManager: OnboardingDesignProvider,
    private val analytics: Analytics,
    ) : AndroidViewModel(application) {

    // ================================================================
    // Navigation : état réactif émis
    // ================================================================

    sealed class OnboardingState {
        /**
         * Initial value. resetToIdle returns uiState to it.
         */
        data object Idle : OnboardingState()
        /**
         * Emitted by advanceStep for each visible step it lands on. The step object carries any
         * babyFirstname title substitution already applied.
         */
        data class NextStep(val step: OnboardingConfigurationStep) : OnboardingState()
        /**
         * Emitted when advanceStep runs past the last visible step. currentIndex is left on the
         * last step that was shown.
         */
        data object OnboardingEnd : OnboardingState()
    }

    /**
     * MutableStateFlow ignores an assignment equal to its current value, so the same NextStep or
     * OnboardingEnd cannot be delivered twice in a row without an Idle in between.
     */
    private val _uiState = MutableStateFlow<OnboardingState>(OnboardingState.Idle)
    /**
     * Exposed as a plain Flow. goBack does not touch it; only advanceStep and resetToIdle do.
     */
    val uiState: Flow<OnboardingState> = _uiState

    /**
     * Resetting to Idle lets a later equal NextStep or OnboardingEnd count as a new value and be
     * emitted again.
     */
    fun resetToIdle() {
        _uiState.value = OnboardingState.Idle
    }

    companion object

    // ================================================================
    // État interne : POJO serialisable (Gson) ou rechargeable
    // ================================================================

    // indique si l'etat doit etre sauvegarde a chaque etape
    private var pendingSync = false

    @Suppress("USELESS_ELVIS")
    data class OnboardingFlowState(
        @Expose
        val configuration: OnboardingConfiguration,
        @Expose
        val currentIndex: Int = -1,
        @Expose
        val filters: HashMap<String, List<String>> = hashMapOf(),
        @Expose
        val firstname: String? = null,
        @Expose
        val babyName: String? = null,
        @Expose
        val babyGender: String? = null,
        // Maternity stage info
        @Expose
        var relative: Relative? = null,
        @Expose
        var isTrying: Boolean? = null,
        @Expose
        val tryingDate: String? = null,
        @Expose
        val menstruationCycleStartsAt: Long? = null,
        @Expose
        val menstruationCycleDuration: Int = 28,
        @Expose
        val pregnancyWeek: Int? = null,
        @Expose
        val pregnancyDays: Int? = null,
        @Expose
        val symptoms: List<Symptom>? = null,
        @Expose
        val goals: List<Goal>? = null,
        @Expose
        val fears: List<Fear>? = null,
        @Expose
        val birthYear: Int? = null,
        @Expose
        val answers: HashMap<String, Any> = hashMapOf(),
        @Expose
        val loaderAnswer: String? = null,
        @Expose
        val design: String? = null,
    ) {
        /**
         * Computed on each read with no backing field, so it is never serialized. The checks run
         * in priority order: a child relative wins over an unborn one, and both win over trying.
         * For example, an unborn relative together with isTrying = true gives PREGNANT.
         */
        val maternityStatus: MaternityStatus
            get() = when {
                relative?.isChild() == true -> MaternityStatus.MOM
                relative?.isUnborn() == true -> MaternityStatus.PREGNANT
                isTrying == true || tryingDate != null -> MaternityStatus.IS_TRYING
                else -> MaternityStatus.NONE
            }
    }

    // ================================================================
    // Gson : deserialisation resiliente
    // ================================================================

    private val gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(
            MaternityStageDataResponse::class.java,
            MaternityStageDataResponseTypeAdapter()
        )
        .registerTypeAdapter(
            OnboardingConfigurationStep::class.java,
            OnboardingConfigurationStepTypeAdapter()
        )
        .create()

    // ================================================================
    // StateFlow principal
    // ================================================================

    private val state = MutableStateFlow(loadState())

    /**
     * Read-only view of the same flow. It only emits when state.value is assigned a value that is
     * not equal to the current one.
     */
    val readOnlyState: StateFlow<OnboardingFlowState> = state

    /**
     * Runs after the property initializers, so state already holds either the restored or the
     * fresh state. The saved design is reapplied (null for a fresh start). advanceStep then lands
     * on the first visible step at or after the saved position.
     */
    init {

        onboardingDesignManager.applyStyle(state.value.design)

        advanceStep()
    }

    // ================================================================
    // Chargement / sauvegarde de l'etat
    // ================================================================

    private fun loadState(): OnboardingFlowState {
        // The JSON written by saveStateAsync, or null when nothing is saved. loadState is called
        // while state is being initialized, so gson and pendingSync must already be initialized at
        // that point; they are declared above state for this reason.
        val json = onboardingUseCase.loadSavedState()
        // A null json skips parsing entirely and leads to the fresh state below.
        val loaded = json?.let {
            runCatching {
                // The index is stepped back by one because init immediately calls advanceStep,
                // which adds one. For example, a saved index of 5 becomes 4, and advanceStep then
                // shows step 5 again, or the next visible step if step 5 is now hidden.
                gson.fromJson(json, OnboardingFlowState::class.java).let { state -> state.copy(currentIndex = state.currentIndex - 1 )}
            }.getOrElse {
                // Deserialisation echouee (etat corrompu ou format obsolete) → reset
                clearSavedState()
                // Any parse or adapter exception wipes the stored JSON, so the broken data is not
                // read again on the next launch. The code then falls through to a fresh state.
                null
            }
        }

        // A resumed onboarding keeps saving at every step from the start. A fresh one saves only
        // after markPendingSync.
        if (loaded != null) {
            // Si un etat sauvegarde a ete charge (et donc une partie de l'onboarding est en cours)
            pendingSync = true
        }

        // Fresh state: currentIndex -1, configuration from the use case, and default values for
        // everything else.
        return loaded
            ?: OnboardingFlowState(
                configuration = onboardingUseCase.getConfiguration(),
                filters = hashMapOf<String, List<String>>().apply {
                    // Steps conditioned on no_premium are visible only while this entry exists.
                    // clearNoPremiumFilter removes it once premium access is granted.
                    if (!billingClientUseCase.hasPremiumAccess()) {
                        put("no_premium", listOf("no_premium"))
                    }
                }
            )
    }

    /**
     * Storing null is the same call that loadState, saveStateAsync and advanceStep use to drop the
     * persisted progress.
     */
    private fun clearSavedState() {
        // Runs on the calling thread. This may be the main thread (from advanceStep) or IO (from
        // saveStateAsync).
        onboardingUseCase.saveState(null)
    }

    /**
     * Fire-and-forget save on Dispatchers.IO, so calls from advanceStep do not block it.
     */
    private fun saveStateAsync() {
        // state.value is read when the coroutine runs, not when it is launched, so two quick steps
        // can both save the later state.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Only @Expose fields are written. Steps go through
                // OnboardingConfigurationStepTypeAdapter.
                val json = gson.toJson(state.value)
                onboardingUseCase.saveState(json)
            }.onFailure {
                // A failed save also clears the stored JSON, so the next launch starts fresh
                // rather than from older progress.
                it.printStackTrace()
                clearSavedState()
            }
        }
    }

    // ================================================================
    // Utilitaires
    // ================================================================

    private fun trimesterOf(week: Int): Int = when {
        // Weeks 0 to 12 map to 1 and weeks 13 to 25 map to 2. Anything else, including negative
        // weeks, maps to 3. For example, week 13 gives 2.
        week in 0..<13 -> 1
        week in 13..<26 -> 2
        else -> 3
    }

    /**
     * A step is shown when it has no conditions, or when at least one condition has all of its
     * filters among the filter values. Keys are ignored: values from every entry are flattened
     * into one list.
     */
    private fun isStepVisible(step: OnboardingConfigurationStep): Boolean {
        // A null condition list means the step is always visible.
        val conds = step.conditions ?: return true
        if (conds.isEmpty()) return true
        // Example: with filters {no_premium: [no_premium], pregnancy_trimester_key:
        // [pregnancy_trimester_t2]}, a condition [no_premium, pregnancy_trimester_t2] passes and
        // [pregnancy_trimester_t1] fails.
        val filters = state.value.filters.values.flatten()
        // A condition whose own filter list is empty always passes, because all() on an empty list
        // is true.
        return conds.any { c -> c.filters.all { it in filters } }
    }

    /**
     * Answers whether the step at index permits a back action. CreateAccount, Loader and Paywall
     * never do. ExpertFullScreenVideo follows its showBackButton flag, and every other type does.
     */
    @Suppress("SameParameterValue")
    private fun canGoBackAt(index: Int): Boolean {
        // A negative index returns true. canGoBackSkippingOptional can pass -1 here when no
        // earlier step qualifies.
        if (index < 0) return true
        val step = state.value.configuration.steps[index]
        return when (step) {
            is OnboardingConfigurationStep.CreateAccount -> false
            is OnboardingConfigurationStep.Loader -> false
            is OnboardingConfigurationStep.Paywall -> false
            is OnboardingConfigurationStep.ExpertFullScreenVideo -> step.showBackButton
            else -> true
        }
    }

    /**
     * Walks back from the step before the current one and returns the first visible step. With
     * skipOptional, StartProgress and UpdateDesign steps are also passed over. Returns -1 when
     * nothing qualifies.
     */
    private fun findPreviousStep(skipOptional: Boolean = false): Int {
        val steps = state.value.configuration.steps
        // Starting one below currentIndex means the current step itself is never returned.
        var i = state.value.currentIndex - 1
        while (i >= 0) {
            val step = steps[i]
            if (isStepVisible(step)) {
                // The loop stops on a visible step when optional steps are not being skipped, or
                // when the step is neither StartProgress nor UpdateDesign.
                if (!skipOptional || (
                            step !is OnboardingConfigurationStep.StartProgress &&
                                    step !is OnboardingConfigurationStep.UpdateDesign
                            )

                ) break
            }
            i--
        }
        return i
    }

    // ================================================================
    // Proprietes publiques (miroirs du state)
    // ================================================================

    val currentStep: OnboardingConfigurationStep
        get() = state.value.configuration.steps[state.value.currentIndex]

    /**
     * An unset list reads as empty. goBack resets it to null when the user returns to the Symptoms
     * step.
     */
    val symptoms: List<Symptom>
        get() = state.value.symptoms ?: listOf()

    val goals: List<Goal>
        get() = state.value.goals ?: listOf()

    val fears : List<Fear>
        get() = state.value.fears ?: listOf()

    val symptomKeys: List<String>
        get() = symptoms.map { it.key }

    val goalKeys: List<String>
        get() = goals.map { it.key }

    val fearKeys: List<String>
        get() = fears.map { it.key }

    /**
     * Empty string until onFirstnameEntered has run.
     */
    val firstname: String
        get() = state.value.firstname ?: ""

    /**
     * Formats the firstnameTitle string resource with the first name, or with an empty string when
     * none has been entered.
     */
    val firstnameTitle: String
        get() = getApplication<Application>().getString(
            ResourceIds.firstnameTitle,
            firstname
        )

    val babyName: String?
        get() = state.value.babyName

    val babyGender: String?
        get() = state.value.babyGender

    val birthdate: Long?
        get() = state.value.relative?.birthdate

    val maternityStatus: MaternityStatus
        get() = state.value.maternityStatus

    val cycleStartsAt: Long?
        get() = state.value.menstruationCycleStartsAt

    val cycleDuration: Int
        get() = state.value.menstruationCycleDuration

    /**
     * Built on every read from the current selections and answers. Null lists are passed as empty.
     */
    val paywallSource: PaywallSource
        get() = onboardingUseCase.createPaywallSource(
            fears = state.value.fears.orEmpty(),
            goals = state.value.goals.orEmpty(),
            symptoms = state.value.symptoms.orEmpty(),
            selectedOptions = state.value.answers
        )

    // ================================================================
    // Navigation : avancer / revenir
    // ================================================================

    fun canGoBack(): Boolean = canGoBackAt(state.value.currentIndex)

    /**
     * Checks the step that a back action skipping StartProgress and UpdateDesign would target.
     * goBack itself does not skip those steps.
     */
    fun canGoBackSkippingOptional(): Boolean = canGoBackAt(findPreviousStep(true))

    /**
     * Moves currentIndex to the previous visible step and discards the answer recorded for that
     * step, so the user answers it again. Only state changes; uiState is not emitted.
     */
    fun goBack() {
        // Optional steps are not skipped here, so the target can be a StartProgress or
        // UpdateDesign step.
        val targetIndex = findPreviousStep()
        if (targetIndex < 0) return

        // Also used below to decide which stored answer to drop.
        val targetStep = state.value.configuration.steps[targetIndex]

        // UpdateDesign : revenir au design precedent
        if (targetStep is OnboardingConfigurationStep.UpdateDesign) {
            // Applies the style with null when landing on an UpdateDesign step. The design field
            // in state is left as it was.
            onboardingDesignManager.applyStyle(null)
        }

        // Goals, symptoms and fears are cleared only when the target is that kind of step. answers
        // is edited in place, so the entry disappears from the previous state object too.
        state.value = state.value.copy(
            currentIndex = targetIndex,
            goals = if (targetStep is OnboardingConfigurationStep.Goals) null else state.value.goals,
            symptoms = if (targetStep is OnboardingConfigurationStep.Symptoms) null else state.value.symptoms,
            fears = if (targetStep is OnboardingConfigurationStep.Fears) null else state.value.fears,
            answers = state.value.answers.apply { remove(targetStep.keyScreen) }
        )
    }

    /**
     * Advances currentIndex past hidden steps to the next visible one. If none is left, it ends
     * the onboarding and clears the saved progress. Otherwise it applies design and title side
     * effects, emits NextStep, and saves when pendingSync is set.
     */
    fun advanceStep() {
        var nextIndex = state.value.currentIndex + 1
        val steps = state.value.configuration.steps
        // Visibility is checked against the filters as they are now, so filters set by the answer
        // just given decide which steps follow.
        while (nextIndex < steps.size && !isStepVisible(steps[nextIndex])) {
            nextIndex++
        }

        // The end is reached when no visible step is left. The saved progress is removed so the
        // next launch starts over.
        if (nextIndex >= steps.size) {
            clearSavedState()
            _uiState.value = OnboardingState.OnboardingEnd
        } else {
            // The index is committed before the side effects below, so they and the save see the
            // new position.
            state.value = state.value.copy(currentIndex = nextIndex)
            val step = steps[nextIndex]
            // Mettre a jour le design si un step UpdateDesign est traverse
            if (step is OnboardingConfigurationStep.UpdateDesign) {
                // The design is stored in state as well as applied, so a resumed session reapplies
                // it in init.
                val design = step.design
                state.value = state.value.copy(design = design)
                onboardingDesignManager.applyStyle(design)
            }
            // The three placeholder blocks rewrite the title on the step object itself. Once %@
            // has been replaced, a later pass over the same step finds nothing to replace. A
            // missing babyName substitutes an empty string.
            if (step is OnboardingConfigurationStep.SurveySingleSelection) {
                step.apply {
                    if (this.titlePlaceholder != null && this.titlePlaceholder == "babyFirstname") {
                        this.title = this.title.replace("%@", state.value.babyName ?: "")
                    }
                }
            }
            if (step is OnboardingConfigurationStep.SurveyMultipleSelection) {
                step.apply {
                    if (this.titlePlaceholder != null && this.titlePlaceholder == "babyFirstname") {
                        this.title = this.title.replace("%@", state.value.babyName ?: "")
                    }
                }
            }
            if (step is OnboardingConfigurationStep.Pause) {
                step.apply {
                    if (this.titlePlaceholder != null && this.titlePlaceholder == "babyFirstname") {
                        this.title = this.title.replace("%@", state.value.babyName ?: "")
                    }
                }
            }
            // Emitted after all mutations above, so observers receive the step with its final
            // title.
            _uiState.value = OnboardingState.NextStep(step)
            // The save is launched after the emission and runs asynchronously.
            if (pendingSync) {
                saveStateAsync()
            }
        }
    }

    /**
     * Called after a purchase attempt. The filter is dropped only if access is now premium, and
     * the flow advances in either case.
     */
    fun clearNoPremiumFilter() {
        // Removing no_premium hides every step whose conditions all require it, so advanceStep
        // below skips past them.
        if (billingClientUseCase.hasPremiumAccess()) {
            state.value = state.value.copy(
                filters = state.value.filters.apply { remove("no_premium") }
            )
        }

        advanceStep()
    }

    /**
     * Returns true for every step.
     */
    fun canProceed(): Boolean {
        return true
    }

    // ================================================================
    // Reponses
    // ================================================================

    /**
     * Appelle quand un profil est selectionne
     * @param pregnancyWeek en semaine
     */
    fun onRelativeSelected(relative: Relative, pregnancyWeek: Int?, pregnancyDays: Int?) {
        // A known pregnancy week takes the pregnancy branch even when the relative is a child.
        if (pregnancyWeek != null) {
            // Prefetch runs in the background and does not delay advancing.
            viewModelScope.launch (Dispatchers.IO) {
                cymeDorUseCase.prefetchResources(pregnancyWeek, 2)
            }
            // Stage filters are cleared before the new one is set, so only one stage category
            // remains. The map is edited in place.
            val filters = state.value.filters
            filters.remove("pregnancy_trimester_key")
            filters.remove("baby_months-")
            filters.remove("child_under_2y")
            // Example: week 14 maps through trimesterOf to 2 and sets pregnancy_trimester_t2.
            when (trimesterOf(pregnancyWeek)) {
                1 -> filters["pregnancy_trimester_key"] = listOf("pregnancy_trimester_t1")
                2 -> filters["pregnancy_trimester_key"] = listOf("pregnancy_trimester_t2")
                3 -> filters["pregnancy_trimester_key"] = listOf("pregnancy_trimester_t3")
            }
        } else if (relative.isChild()) {
            // The child inherits the baby gender and name entered earlier, including null values.
            relative.gender = state.value.babyGender
            relative.firstName = state.value.babyName

            val filters = state.value.filters
            filters.remove("pregnancy_trimester_key")
            filters.remove("baby_months-")
            filters.remove("child_under_2y")
            // The birthdate is divided by 86400 before ofEpochDay, so it is treated as seconds
            // since the epoch. With no birthdate, the stage filters stay cleared.
            relative.birthdate?.let { date ->
                val period = java.time.Period.between(
                    java.time.LocalDate.ofEpochDay(date / 86400L),
                    java.time.LocalDate.now()
                )
                // Whole months of age. Example: 1 year and 3 months gives 15.
                val months = period.years * 12 + period.months
                // 24 months is still included, so a child of exactly 2 years gets child_under_2y.
                if (months <= 24) {
                    filters["child_under_2y"] = listOf("child_under_2y")
                }
                filters["baby_months-"] = listOf("baby_months-$months")

            }
        }
        // Selecting a relative clears any trying date. Week and days are stored even when null.
        state.value = state.value.copy(relative = relative, tryingDate = null, pregnancyWeek = pregnancyWeek, pregnancyDays = pregnancyDays)
        CreateAccountSetMaternityInformationTracker(if (relative.isChild()) "mom" else "pregnant" )
        advanceStep()
    }

    /**
     * tryingAt is in seconds and is multiplied by 1000 to get milliseconds. The stored value is
     * the DateFormatter string, and the relative is cleared.
     */
    fun setTryingDate(tryingAt: Long) {
        // The Calendar round trip returns the same milliseconds that were set into it.
        state.value = state.value.copy(relative = null, tryingDate = DateFormatter.formatDate(Calendar.getInstance().apply {
            timeInMillis = 1000 * tryingAt
        }.timeInMillis))
        CreateAccountSetMaternityInformationTracker("is trying")
        advanceStep()
    }

    /**
     * Returns null when no answer has been stored under the key.
     */
    fun getAnswer(key: String): Any? = state.value.answers[key]

    /**
     * Enregistre la reponse "premier enfant ?" (oui)
     */
    fun onFirstPregnancyYes() {
        // loaderAnswer is reported later by onLoaderStarted. Neither this method nor
        // onFirstPregnancyNo advances the flow.
        state.value = state.value.copy(
            loaderAnswer = "True",
            answers = state.value.answers.apply {
                put("first_pregnancy", "first_pregnancy_yes")
            }
        )
    }

    /**
     * Enregistre la reponse "premier enfant ?" (non)
     */
    fun onFirstPregnancyNo() {
        state.value = state.value.copy(
            loaderAnswer = "False",
            answers = state.value.answers.apply {
                put("first_pregnancy", "first_pregnancy_no")
            }
        )
    }

    /**
     * True when currentIndex lies between the first visible StartProgress step and the index the
     * counting loop stops at, both ends included.
     */
    fun isInStartProgressRange(): Boolean {
        val currentIndex = state.value.currentIndex
        val steps = state.value.configuration.steps
        // Only the first visible StartProgress step counts. Without one the result is false.
        val startIdx = steps.indexOfFirst {
            it is OnboardingConfigurationStep.StartProgress && isStepVisible(it)
        }
        if (startIdx < 0) return false
        val startStep = steps[startIdx] as OnboardingConfigurationStep.StartProgress
        // Counts visible steps after the start until the count goes past nbStep. Hidden steps are
        // passed over without being counted.
        var endIdx = startIdx + 1
        var count = 0
        // Trace: nbStep 2, start at 3, steps 4 to 6 visible. The count reaches 3 at step 6, endIdx
        // stops at 7, and the range is 3..7.
        while (count <= startStep.nbStep && endIdx < steps.size) {
            if (isStepVisible(steps[endIdx])) count++
            endIdx++
        }

        // The range is inclusive. If the steps run out first, endIdx equals steps.size.
        return (startIdx..endIdx).contains(currentIndex)
    }

    /**
     * Active la sauvegarde de l'etat et avance.
     */
    fun markPendingSync() {
        // From here on, every advanceStep saves the state. The advance below is the first save.
        pendingSync = true
        advanceStep()
    }

    /**
     * Enregistre la reponse "loader" :
     */
    fun onLoaderStarted() {
        // Reports the first-pregnancy answer, True or False, when one was recorded.
        OnboardingFinishStepTracker(
            key = "loader",
            type = "loading",
            answers = if (state.value.loaderAnswer != null) listOf(state.value.loaderAnswer!!) else listOf(),
            action = "complete",
            title = "creating your personal program",
        )
        advanceStep()
    }

    /**
     * Enregistre la reponse "loader" :
     */
    fun onLoaderCompleted() {
        // Same event as onLoaderStarted but with no answers. Both methods advance the flow.
        OnboardingFinishStepTracker(
            key = "loader",
            type = "loading",
            answers = listOf(),
            action = "complete",
            title = "creating your personal program",
        )
        advanceStep()
    }


    /**
     * Génere le Program et le sauvegarde
     */
    fun persistProgram() {
        // Sends the current selections, with null lists as empty, plus the answers map. It does
        // not advance the flow.
        onboardingUseCase.saveProgram(
            fears = state.value.fears.orEmpty(),
            goals = state.value.goals.orEmpty(),
            symptoms = state.value.symptoms.orEmpty(),
            selectedOptions = state.value.answers
        )
    }

    /**
     * Enregistre la reponse d'un questionnaire a choix multiples
     */
    fun onMultipleSurveyAnswered(step: SurveyMultipleSelection, selected: List<SurveyMultipleSelectionOption>) {
        // The keys are used for analytics and for the generic answers entry.
        val keys = selected.map { it.key }
        // A step without keyScreen stores its answer and filters under an empty-string key.
        val current = step.keyScreen ?: ""
        // Metrics
        val replaceKey: ((String) -> String) = { k ->
            when {
                // Keys that share these prefixes are reported under the prefix alone and then
                // deduplicated. For example, track_baby_growth_t1 and track_baby_growth_t2 are
                // sent as one track_baby_growth.
                k.startsWith("track_baby_growth") -> "track_baby_growth"
                k.startsWith("prepare_childbirth") -> "prepare_childbirth"
                else -> k
            }
        }
        // Uses the step passed in, while the storage below switches on currentStep.
        OnboardingFinishStepTracker(
            key = current,
            type = "multiple choice",
            answers = keys.map(replaceKey).distinct(),
            action = "complete",
            title = step.title,
        )

        // The branch is chosen from the step at currentIndex, not from the step parameter.
        val currentStep = this.currentStep
        when (currentStep) {
            is Symptoms -> {
                // The list is picked by trimesterIndex: 2 and 3 select those trimesters, and any
                // other value selects the first.
                val allSymptoms = when (trimesterIndex) {
                    2 -> currentStep.secondTrimester
                    3 -> currentStep.thirdTrimester
                    else -> currentStep.firstTrimester
                }
                // Each selected option is matched to the entity with the same key. Options with no
                // match are dropped.
                state.value = state.value.copy(
                    symptoms = selected.mapNotNull { sel ->
                        allSymptoms.firstOrNull { it.key == sel.key }
                    }
                )
            }
            is Goals -> {
                val allGoals = when (trimesterIndex) {
                    2 -> currentStep.secondTrimester
                    3 -> currentStep.thirdTrimester
                    else -> currentStep.firstTrimester
                }
                state.value = state.value.copy(
                    goals = selected.mapNotNull { sel ->
                        allGoals.firstOrNull { it.key == sel.key }
                    }
                )
                // Refers to the expectations tracker only when at least four goals were kept after
                // matching.
                if ((state.value.goals?.size ?: 0) >= 4) {
                    DeclareExpectationsTracker.INSTANCE
                }
            }
            is Fears -> {
                state.value = state.value.copy(
                    fears = selected.mapNotNull { sel ->
                        currentStep.fears.firstOrNull { it.key == sel.key }
                    }
                )
            }
            else -> {
                // Other step kinds store the raw keys, mutating the shared answers map in place.
                state.value.answers[current] = keys
            }
        }

        // Breadcrumbs from all selected options are merged into one filter list under the step's
        // key.
        val filters = selected.mapNotNull { it.breadcrumbs }.flatten()
        // An empty result leaves any earlier filter under this key untouched.
        if (filters.isNotEmpty()) state.value.filters[current] = filters

        advanceStep()
    }

    /**
     * Applies side effects based on keyScreen, then stores the key and breadcrumbs. These mostly
     * edit state.value in place rather than copying it.
     */
    fun onSingleSurveyAnswered(step: SurveySingleSelection, selected: SurveySingleSelectionOption) {
        // Also used as the key for the answer and the filter.
        val current = step.keyScreen ?: ""
        OnboardingFinishStepTracker(
            key = current,
            type = "single choice",
            answers = listOf(selected.key),
            action = "complete",
            title = step.title,
        )

        // Only yes on this screen sets isTrying to false. Other keys leave it unchanged.
        if (step.keyScreen == "pregnancy status" && selected.key == "yes") {
            state.value.isTrying = false
            CreateAccountChooseMaternityStatusTracker("pregnant")
        }
        // ttc and is trying both count as trying. Any other key sets isTrying to false.
        if (step.keyScreen == "user ms") {
            when (selected.key) {
                "pregnant" -> DeclareIsPregnantTracker.INSTANCE
                "ttc" -> DeclareIsTryingTracker.INSTANCE
                "is trying" -> DeclareIsTryingTracker.INSTANCE
                "mom" -> DeclareIsMomTracker.INSTANCE
            }
            // Because isTrying is a var, this changes maternityStatus without a new state being
            // assigned.
            state.value.isTrying = selected.key == "is trying" || selected.key == "ttc"
            if (state.value.isTrying == true) {
                // Switching to trying drops the pregnancy and child stage filters and the
                // relative, so steps gated on them are hidden.
                val filters = state.value.filters
                filters.remove("pregnancy_trimester_key")
                filters.remove("baby_months-")
                filters.remove("child_under_2y")
                state.value.relative = null

            }
            CreateAccountChooseMaternityStatusTracker(selected.key)
        }
        // Any key other than ttc sets isTrying to false and is reported as mom.
        if (step.keyScreen == "ttc or mom") {
            state.value.isTrying = selected.key == "ttc"
            CreateAccountChooseMaternityStatusTracker(if (selected.key == "ttc") "is trying" else "mom")
        }

        // Applies only when a relative already exists. Keys other than boy and girl are ignored.
        if (step.keyScreen == "baby gender") {
            if (selected.key == "boy") {
                state.value.relative?.gender = Relative.GENDER_MALE
            } else if (selected.key == "girl") {
                state.value.relative?.gender = Relative.GENDER_FEMALE
            }
        }
        // The breadcrumbs replace the filter under this key. An option without breadcrumbs leaves
        // the old filter in place.
        selected.breadcrumbs?.let { state.value.filters[current] = it }
        state.value.answers[current] = selected.key
        advanceStep()
    }

    /**
     * Enregistre la prématurité (preterm) :
     * - stocke la reponse dans answers["baby preterm"]
     * - ajoute le filtre d'âge basé sur la date de naissance
     */
    fun onPretermAnswered(answer: String, birthdate: Long?) {
        // Enregistre la reponse preterm dans les answers
        state.value.answers["baby preterm"] = answer

        // The answer has already been stored in answers before this tracker is sent.
        OnboardingFinishStepTracker(
            key = "baby preterm",
            type = "single choice",
            answers = listOf(answer),
            action = "continue",
            title = "Was baby born prematurely?",
        )

        // With no birthdate, only the answer is recorded and the flow advances.
        birthdate ?: run {
            advanceStep()
            return
        }


        // Only baby_months- is recomputed. child_under_2y is not updated here.
        birthdate.let { bd ->
            val filters = state.value.filters
            filters.remove("baby_months-")
            // As in onRelativeSelected, the birthdate is treated as seconds since the epoch.
            val period = java.time.Period.between(
                java.time.LocalDate.ofEpochDay(bd / 86400L),
                java.time.LocalDate.now()
            )
            val months = period.years * 12 + period.months
            // Example: 8 whole months gives baby_months-8.
            filters["baby_months-"] = listOf("baby_months-$months")
        }
        advanceStep()
    }

    /**
     * Tracks the pause as continued and moves on, recording nothing in state.
     */
    fun onMoodPauseContinued() {
        // Metrics
        OnboardingFinishStepTracker(
            key = "mood level",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "you’re not alone",
        )

        advanceStep()
    }


    /**
     * Enregistre le firstname et avance
     */
    fun onFirstnameEntered(firstname: String) {
        // The tracker is sent before the name is stored.
        CreateAccountSetFirstnameTracker()
        state.value = state.value.copy(firstname = firstname)
        advanceStep()
    }

    /**
     * Enregistre le nom du bébé chosen et avance
     */
    fun onBabyNameChosen(babyChosen: String) {
        // Metrics
        OnboardingFinishStepTracker(
            key = "baby name",
            type = "text",
            answers = listOf(babyChosen),
            action = "continue",
            title = "Have you chosen a name yet?"
        )

        // An empty string leaves the relative's name unchanged. The name is set in place on the
        // existing relative, and babyName in state is not touched.
        if (babyChosen.isNotEmpty()) {
            state.value.relative?.firstName = babyChosen
        }
        advanceStep()
    }

    /**
     * Enregistre le nom du bébé et avance
     */
    fun onBabyNameEntered(babyName: String) {
        // The Relative is mutated with apply, so the new state keeps the same object with the name
        // set. A null relative stays null.
        state.value = state.value.copy(babyName = babyName, relative = state.value.relative?.apply { this.firstName = babyName })
        // Metrics
        OnboardingFinishStepTracker(
            key = "baby name",
            type = "text",
            answers = listOf(babyName),
            action = "continue",
            title = "What’s your baby’s first name?"
        )
        advanceStep()
    }

    /**
     * Enregistre le genre du bébé et avance
     */
    fun onGenderSelected(gender: String) {
        // Metrics
        OnboardingFinishStepTracker(
            key = "baby gender",
            type = "single choice",
            answers = listOf(gender),
            action = "continue",
            title = "What is baby's gender?"
        )
        // Same pattern as onBabyNameEntered: the gender is also written into the existing relative
        // in place.
        state.value = state.value.copy(babyGender = gender, relative = state.value.relative?.apply { this.gender = gender })
        advanceStep()
    }

    /**
     * Enregistre l'annee de naissance et avance
     */
    fun onBirthYearSelected(year: Int) {
        // Metrics
        OnboardingFinishStepTracker(
            key = "birthdate",
            type = "date",
            answers = listOf(year.toString()),
            action = "complete",
            title = "what year you were born"
        )

        // Age by calendar year only. Example: a birth year 30 years before the current year gives
        // 30.
        val age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year
        analytics.addUserProperty("user_age", age.toString())
        analytics.addUserProperty("birthyear", year.toString())

        // answers is edited in place and placed into the copy.
        state.value = state.value.copy(
            birthYear = year,
            answers = state.value.answers.apply {
                // Buckets: 21 or less, then 22 to 34, then the rest. So 35 falls into
                // age_above_35.
                put("age", when {
                    age <= 21 -> "age_under_21"
                    age in 22..34 -> "age_between_22_and_34"
                    else -> "age_above_35"
                })
            })
        advanceStep()
    }

    /**
     * Enregistre la date de debut de cycle :
     */
    fun onLastPeriodSelected(date: Long?, step: MenstruationLastPeriodStart) {
        // Metrics
        OnboardingFinishStepTracker(
            key = step.keyScreen ?: "",
            type = "date",
            answers = listOf(date.toString()),
            action = "continue",
            title = step.title
        )

        // A null date clears the cycle start.
        state.value = state.value.copy(menstruationCycleStartsAt = date)


        val filters = state.value.filters
        // The filter entry is present only while a date is set, so conditions that need
        // last_period_start follow this choice.
        if (date != null) {
            filters["last_period_start"] =  listOf("last_period_start")
        } else {
            filters.remove("last_period_start")
        }
        advanceStep()
    }

    /**
     * Stores the length twice: in menstruationCycleDuration, whose default is 28, and under
     * answers["cycle_length"] as an Int.
     */
    fun onCycleLengthSelected(length: Int, step: MenstruationCycleDuration) {
        // Metrics
        OnboardingFinishStepTracker(
            key = step.keyScreen ?: "",
            type = "text",
            answers = listOf(length.toString()),
            action = "continue",
            title = step.title
        )

        // answers is mutated in place and passed into the copy.
        state.value = state.value.copy(menstruationCycleDuration = length, answers = state.value.answers.apply {
            put("cycle_length", length)
        })
        advanceStep()
    }

    /**
     * Prefers the value stored on the session's first unborn relative. Otherwise it derives a
     * trimester from the pregnancy week in state.
     */
    val trimesterIndex : Int
        get() {
            // Reads the TRIMESTERS period value as an Int. The value is null when there is no
            // unborn relative or no such period.
            var pregnancyWeek = userSession.relatives?.relatives?.firstOrNull { it.isUnborn() }?.stagesEntity?.findPeriodValue<Int>(
                MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.TRIMESTERS)

            // The fallback applies only when the session gives no value.
            if (pregnancyWeek == null) {
                pregnancyWeek = state.value.pregnancyWeek
                // Weeks 0 to 12 map to 1 and weeks 13 to 25 map to 2. Any other week, including a
                // null week, maps to 3.
                pregnancyWeek = when {
                        pregnancyWeek in 0..12 -> 1
                        pregnancyWeek in 13..25 -> 2
                        else -> 3
                }
            }

            return pregnancyWeek
        }

    /**
     * Parameters for the all-questions-answered screen, built on each read.
     */
    val allQuestionsParams : OnboardingExpertAllQuestionsAnsweredFragment.Params
        get () {
            // Any of the three stage values is null when the session has no stages or lacks that
            // period.
            val stages = userSession.getMaternityStages()
            val dueDate = stages?.findPeriodValue<String>(MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.BIRTH_DATE)
            val remainingDays = stages?.findPeriodValue<Int>(MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.REMAINING_DAYS)
            val currentDays = stages?.findPeriodValue<Int>(MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_DAYS)

            // A missing pregnancy week is passed as 0, while the other fields keep their nulls.
            return OnboardingExpertAllQuestionsAnsweredFragment.Params(pregnancyWeek = state.value.pregnancyWeek ?: 0, pregnancyDueDate = dueDate, pregnancyDaysToGo = remainingDays, pregnancyCurrentDays = currentDays)
        }
}
