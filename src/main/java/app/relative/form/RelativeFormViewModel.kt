/*
 * Collects a relative's details, or a trying date, into an immutable State held in a
 * MutableStateFlow, and reports what happens on submit through a separate FormState flow. Each
 * setter replaces the State with a copy, and the read-only getters fall back from typed values to
 * those passed in Params. submit branches on relativeType: TRYING sends only a date, while every
 * other type builds a Relative through State.toRelative. When integrateCreateOrUpdate is set, the
 * save runs in viewModelScope with the use-case flow on Dispatchers.IO, and a collector maps each
 * Resource to a FormState; otherwise success is published at once.
 */
package app.relative.form

import account.UserRelativesUseCase
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.resources.ResourceIds
import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Relative
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import fr.quanevia.profile.presentation.relative.model.RelativeType

internal class RelativeFormViewModel(
    private val params: Params,
    private val useCase: UserRelativesUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Only firstName is seeded from Params; the other fields stay null until a setter runs, so the
     * getters below read params.relative or params.tryingDate until then.
     */
    private val state = MutableStateFlow(
        State(
            firstName = params.firstname
        )
    )
    private val stateFlow: Flow<State> = state

    /**
     * Starts at Idle. It moves to Loading only when a save is launched, then to SuccessTrying,
     * SuccessRelative or Error.
     */
    private val uiState = MutableStateFlow<FormState>(FormState.Idle)
    val uiStateFlow: Flow<FormState> = uiState

    /**
     * Typed input wins over the stored relative. Because the state is seeded with
     * params.firstname, params.relative's name is used only when that value is null and nothing
     * has been typed.
     */
    val firstName
        get() = state.value.firstName ?: params.relative?.firstName
    val gender
        get() = state.value.gender ?: params.relative?.gender
    val relativeType
        get() = params.relativeType
    /**
     * When this resolves to null, submit on a TRYING form returns without changing uiState.
     */
    val tryingDate
        get() = state.value.tryingDate ?: params.tryingDate
    val isOnboarding
        get() = params.isOnboarding
    val isPregnantGaveBirth
        get() = params.pregnantGaveBirth
    val birthdate
        get() = state.value.birthdate ?: params.relative?.birthdate
    val isTryingBecamePregnant
        get() = params.tryingBecamePregnant

    // Completed pregnancy weeks stored on the first unborn relative; a missing stage is reported
    val pregnancyWeek: Int?
        get() = useCase.getRelatives()
            ?.relatives
            ?.firstOrNull { it.isUnborn() }
            ?.stagesEntity
            ?.let { stagesEntity ->
                stagesEntity.find {
                    (it as? MaternityStageEntity.MaternityStagePregnancyEntity)?.period ==
                            MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                }
                    ?.value
                    .let {
                        // The report is made only when an unborn relative with a stage list exists
                        // but has no COMPLETED_WEEKS value. The getter still yields null, and the
                        // value is expected to be an Int or null.
                        if (it == null) CrashReporter.recordException(Exception("maternity stage period not found : ${MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS.name}"))
                        it as Int?
                    }
            }

    // Completed days of the current pregnancy week stored on the first unborn relative
    val pregnancyDays: Int?
        get() = useCase.getRelatives()
            ?.relatives
            ?.firstOrNull { it.isUnborn() }
            ?.stagesEntity
            ?.let { stagesEntity ->
                stagesEntity.find {
                    (it as? MaternityStageEntity.MaternityStagePregnancyEntity)?.period ==
                            MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_DAYS_OF_WEEK
                }
                    ?.value
                    .let {
                        // Same lookup as pregnancyWeek, but for COMPLETED_DAYS_OF_WEEK.
                        if (it == null) CrashReporter.recordException(Exception("maternity stage period not found : ${MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_DAYS_OF_WEEK.name}"))
                        it as Int?
                    }
            }

    /**
     * MutableStateFlow compares values with data-class equality, so setting an unchanged value
     * emits nothing.
     */
    fun setFirstName(firstName: String) {
        state.value = state.value.copy(firstName = firstName)
    }

    fun setBirthdate(birthdate: Long) {
        state.value = state.value.copy(birthdate = birthdate)
    }

    /**
     * This and the two setters below each overwrite pregnancyWeek and pregnancyDays, so the
     * numbers from the last one called are the ones submitted.
     */
    fun setConceptionDate(conceptionDate: String, pregnancyWeek: Int?, pregnancyDays: Int?) {
        state.value = state.value.copy(
            conceptionDate = conceptionDate,
            pregnancyWeek = pregnancyWeek,
            pregnancyDays = pregnancyDays
        )
    }

    fun setLastPeriodDate(lastPeriodDate: String, pregnancyWeek: Int?, pregnancyDays: Int?) {
        state.value = state.value.copy(
            lastPeriodDate = lastPeriodDate,
            pregnancyWeek = pregnancyWeek,
            pregnancyDays = pregnancyDays
        )
    }

    /**
     * The due date is stored as birthdate in seconds. For example, 1_700_000_123_456 ms becomes
     * 1_700_000_123, with the milliseconds truncated. setBirthdate stores its argument without
     * converting it.
     */
    fun setDueDate(dueDate: Date, pregnancyWeek: Int?, pregnancyDays: Int?) {
        state.value = state.value.copy(
            birthdate = dueDate.time / 1000,
            pregnancyWeek = pregnancyWeek,
            pregnancyDays = pregnancyDays
        )
    }

    fun setTryingDate(tryingDate: Long) {
        state.value = state.value.copy(tryingDate = tryingDate)
    }

    fun setGender(gender: String) {
        state.value = state.value.copy(gender = gender)
    }

    fun submit() {
        if (params.relativeType == RelativeType.TRYING) {
            val tryingDate = this.tryingDate ?: return
            if (params.integrateCreateOrUpdate) {
                viewModelScope.launch {
                    uiState.value = FormState.Loading
                    // The trying date is sent as the id, with status true.
                    useCase.observeRelativeSettings(
                        status = true,
                        id = tryingDate
                    )
                        .flowOn(Dispatchers.IO)
                        .collect(TryingSaveCollector(this@RelativeFormViewModel, tryingDate))
                }
            } else {
                // Nothing is saved here; the caller receives the date and handles it.
                uiState.value = FormState.SuccessTrying(tryingDate = tryingDate)
            }
        } else {
            // The Relative is built before the branch, so the saved and the returned object are
            // the same. When editing, this changes params.relative in place.
            val relative = state.value.toRelative(
                getApplication(), params.relativeType, params.relative
            )
            if (params.integrateCreateOrUpdate) {
                viewModelScope.launch {
                    uiState.value = FormState.Loading
                    (if (params.relative != null) {
                        useCase.observeRelativeProfile(relative)
                    } else {
                        useCase.observeRelative(relative)
                    })
                        .flowOn(Dispatchers.IO)
                        .collect(RelativeSaveCollector(this@RelativeFormViewModel, relative))
                }
            } else {
                // Without a save, the week and day numbers are read from the state at the moment
                // of submitting.
                uiState.value = FormState.SuccessRelative(
                    relative = relative,
                    pregnancyWeek = state.value.pregnancyWeek,
                    pregnancyDays = state.value.pregnancyDays
                )
            }
        }
    }

    /**
     * uiState replays its last value to new collectors, so resetting stops a handled success or
     * error from being acted on again.
     */
    fun resetUiState() {
        uiState.value = FormState.Idle
    }

    /**
     * Resource values other than Success and Failure are ignored, so uiState stays at Loading
     * until one of those arrives.
     */
    private class TryingSaveCollector(
        private val viewModel: RelativeFormViewModel,
        private val tryingDate: Long
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when (value) {
                is Resource.Success -> {
                    viewModel.uiState.value = FormState.SuccessTrying(tryingDate)
                }

                is Resource.Failure -> {
                    // The flag is true only when the failure's throwable is a NoConnectionError;
                    // any other failure gives Error(false).
                    viewModel.uiState.value = FormState.Error(value.throwable is NoConnectionError)
                }

                else -> Unit
            }
        }
    }

    private class RelativeSaveCollector(
        private val viewModel: RelativeFormViewModel,
        private val relative: Relative
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when (value) {
                is Resource.Success -> {
                    // After a birth is recorded, the first unborn relative is deleted before
                    // SuccessRelative is published.
                    if (viewModel.isPregnantGaveBirth == true) {
                        viewModel.useCase.getRelatives()?.relatives?.first { it.isUnborn() }
                            ?.let { viewModel.useCase.deleteRelative(it) }
                    }
                    // The pregnancy numbers come from the state when the success arrives, not from
                    // when submit was called.
                    viewModel.uiState.value = FormState.SuccessRelative(
                        relative = relative,
                        pregnancyWeek = viewModel.state.value.pregnancyWeek,
                        pregnancyDays = viewModel.state.value.pregnancyDays,
                    )
                }

                is Resource.Failure -> {
                    viewModel.uiState.value = FormState.Error(value.throwable is NoConnectionError)
                }

                else -> Unit
            }
        }
    }

    /**
     * Supplied by whoever creates the view model. relative is non-null only when an existing
     * relative is being edited, and that choice decides between update and creation in submit.
     */
    data class Params(
        val integrateCreateOrUpdate: Boolean,
        val isOnboarding: Boolean,
        val firstname: String?,
        val relativeType: RelativeType,
        val relative: Relative?,
        val tryingDate: Long?,
        val pregnantGaveBirth: Boolean,
        val tryingBecamePregnant: Boolean
    )

    /**
     * A null field means the user has not entered that value. toRelative then keeps the stored
     * value or uses a default.
     */
    data class State(
        val firstName: String? = null,
        val birthdate: Long? = null,
        val conceptionDate: String? = null,
        val lastPeriodDate: String? = null,
        val pregnancyWeek: Int? = null,
        val pregnancyDays: Int? = null,
        val tryingDate: Long? = null,
        val gender: String? = null,
    ) {
        /**
         * For a new relative, a missing first name falls back to the ResourceIds.baby string. When
         * editing, kind is left as stored and relativeType is ignored.
         */
        fun toRelative(context: Context, relativeType: RelativeType, relative: Relative?): Relative {
            // Editing changes the passed relative itself rather than a copy. A field left null in
            // the form state keeps the stored value, and gender finally falls back to
            // GENDER_UNKNOWN.
            return relative?.apply {
                birthdate = this@State.birthdate ?: this.birthdate
                firstName = this@State.firstName ?: this.firstName
                gender = this@State.gender ?: this.gender ?: Relative.GENDER_UNKNOWN
                conceptionDate = this@State.conceptionDate ?: this.conceptionDate
                lastPeriodDate = this@State.lastPeriodDate ?: this.lastPeriodDate
            } ?: Relative(
                birthdate = birthdate,
                firstName = firstName ?: context.getString(ResourceIds.baby),
                gender = gender
                    ?: Relative.GENDER_UNKNOWN,
                conceptionDate = conceptionDate,
                lastPeriodDate = lastPeriodDate,
                kind = when (relativeType) {
                    // PREGNANT, CHILD and PET map to their own kinds. Every other type, TRYING
                    // included, becomes KIND_PARTNER.
                    RelativeType.PREGNANT -> Relative.KIND_UNBORN
                    RelativeType.CHILD -> Relative.KIND_CHILD
                    RelativeType.PET -> Relative.KIND_PET
                    else -> Relative.KIND_PARTNER
                }
            )
        }
    }

    /**
     * Idle means no outcome is pending. Loading is set only while an integrated save runs.
     */
    sealed class FormState {
        data object Idle : FormState()
        data object Loading : FormState()
        /**
         * Lets the UI tell a missing connection apart from other failures.
         */
        data class Error(val isInternetConnectionError: Boolean) : FormState()
        data class SuccessRelative(
            val relative: Relative,
            val pregnancyWeek: Int?,
            val pregnancyDays: Int?,
        ) : FormState()

        /**
         * Carries the same trying date that submit read, whether or not it was saved.
         */
        data class SuccessTrying(val tryingDate: Long) : FormState()
    }
}
