/*
 * Drives a screen where the user picks a pregnancy-related date for a relative; the date type
 * fixed in Params selects the title, the use-case call, the error messages, which returned value
 * counts as the date, and a day offset. selectDate launches a coroutine that collects a flow of
 * Resource results and turns each emission into a UiState: Progress becomes Loading, Failure
 * becomes an Error carrying a string resource id, and Success becomes Success when the expected
 * date is present. The state starts as Idle, and resetState puts it back to Idle.
 */
package app.relative.form

import account.UserRelativesUseCase
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.resources.ResourceIds
import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.profile.presentation.relative.fragment.RelativePregnancyDateSelectionFragment
import fr.quanevia.ws.backend.exceptions.ApiError
import fr.quanevia.ws.backend.exceptions.ServerError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The date type in params never changes for the lifetime of the view model, so every "when" on it
 * gives the same branch on every call.
 */
class RelativePregnancyDateViewModel(
    application: Application,
    private val params: Params,
    private val relativeUseCase: UserRelativesUseCase
) : AndroidViewModel(application) {

    /**
     * Holds only the latest state; each emission from the collector overwrites the previous one.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * Exposed as a plain Flow so that only this class can write new states.
     */
    val state: Flow<UiState> = mutableState

    data class Params(
        val dateType: RelativePregnancyDateSelectionFragment.DateType,
    )

    sealed class UiState {
        object Idle: UiState()
        object Loading : UiState()
        /**
         * error is a string resource id, not a message text.
         */
        data class Error(val error: Int) : UiState()
        /**
         * date is the raw string value found in the result, and the week and day counts are null
         * when the result lacks them.
         */
        data class Success(
            val date: String,
            val dateType: RelativePregnancyDateSelectionFragment.DateType,
            val pregnancyWeek: Int?,
            val pregnancyDays: Int?
        ) :
            UiState()
    }

    /**
     * Chooses the screen title resource from the date type alone; it does not depend on the
     * current state.
     */
    fun getDateTitleRes(): Int {
        return when (params.dateType) {
            RelativePregnancyDateSelectionFragment.DateType.LAST_PERIOD -> ResourceIds.atb_relative_flow_last_period_date_selection_title
            RelativePregnancyDateSelectionFragment.DateType.DUE_DATE -> ResourceIds.atb_relative_flow_due_date_selection_title
            RelativePregnancyDateSelectionFragment.DateType.CONCEPTION_DATE -> ResourceIds.atb_relative_flow_conception_date_selection_title
        }
    }

    /**
     * Each call starts a new collection in viewModelScope, which lasts until the flow completes or
     * the view model is cleared.
     */
    fun selectDate(date: Date) {
        viewModelScope.launch {
            // Each date type calls a different use-case method, always passing the selected date
            // as epoch milliseconds.
            val calculateFlow = when (params.dateType) {
                RelativePregnancyDateSelectionFragment.DateType.LAST_PERIOD -> {
                    relativeUseCase.observeRelativeDetails(date.time)
                }
                RelativePregnancyDateSelectionFragment.DateType.DUE_DATE -> {
                    relativeUseCase.observeRelativeById(date.time)
                }
                RelativePregnancyDateSelectionFragment.DateType.CONCEPTION_DATE -> {
                    relativeUseCase.observeRelativeSummary(date.time)
                }
            }

            // Failures are matched against the throwable in order: connection loss first, then
            // ServerError, then ApiError, then anything else. The first matching branch supplies
            // the resource id, and unrecognised throwables fall back to the generic unknown error.
            calculateFlow.collect { result ->
                when (result) {
                    is Resource.Failure -> mutableState.value = UiState.Error(
                        when (result.throwable) {
                            is NoConnectionError -> ResourceIds.base_api_fail_connection_error_message
                            is ServerError -> when (params.dateType) {
                                // Server and API errors get a message specific to the date type,
                                // while a connection loss uses the same message for all three
                                // types.
                                RelativePregnancyDateSelectionFragment.DateType.LAST_PERIOD -> ResourceIds.atb_relative_flow_last_period_date_selection_server_error
                                RelativePregnancyDateSelectionFragment.DateType.DUE_DATE -> ResourceIds.atb_relative_flow_due_date_selection_server_error
                                RelativePregnancyDateSelectionFragment.DateType.CONCEPTION_DATE -> ResourceIds.atb_relative_flow_conception_date_selection_server_error
                            }
                            is ApiError -> when (params.dateType) {
                                RelativePregnancyDateSelectionFragment.DateType.LAST_PERIOD -> ResourceIds.atb_relative_flow_last_period_date_selection_api_error
                                RelativePregnancyDateSelectionFragment.DateType.DUE_DATE -> ResourceIds.atb_relative_flow_due_date_selection_api_error
                                RelativePregnancyDateSelectionFragment.DateType.CONCEPTION_DATE -> ResourceIds.atb_relative_flow_conception_date_selection_api_error
                            }
                            else -> ResourceIds.atb_pregnancy_date_selection_unknown_error
                        }
                    )
                    is Resource.Progress -> mutableState.value = UiState.Loading
                    is Resource.Success -> {
                        // Finds the first pregnancy stage whose period is COMPLETED_WEEKS and
                        // takes its value. apply returns that value unchanged, so the logging
                        // below only reports the case and does not alter the result. The value
                        // must be an Int or null, since any other type makes the cast throw.
                        val completedWeeks =
                            result.data?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS }
                                .let {
                                    (it?.value).apply {
                                        // A missing week count, whether from null data, no
                                        // matching stage or a null value, is reported as a
                                        // non-fatal exception but does not stop a Success.
                                        if (this == null) {
                                            CrashReporter.recordException(
                                                Exception(
                                                    "maternity stage period not found : ${MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS.name}"
                                                )
                                            )
                                        }
                                    }
                                } as Int?
                        val completedDaysOfWeek =
                            result.data?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_DAYS_OF_WEEK }
                                .let { (it?.value).apply {
                                    // Same lookup as for the weeks, this time for the day within
                                    // the current week, with the same non-blocking reporting when
                                    // it is absent.
                                    if (this == null) {
                                        CrashReporter.recordException(
                                            Exception(
                                                "maternity stage period not found : ${MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_DAYS_OF_WEEK.name}"
                                            )
                                        )
                                    }
                                } } as Int?
                        val pregnancyDate = when (params.dateType) {
                            // LAST_PERIOD reads the LAST_PERIOD_DATE stage, so the date shown
                            // comes from the result and not from the date the user selected.
                            RelativePregnancyDateSelectionFragment.DateType.LAST_PERIOD ->
                                result.data?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.LAST_PERIOD_DATE }
                                    .let { (it?.value).apply {
                                        if (this == null) {
                                            CrashReporter.recordException(
                                                Exception(
                                                    "maternity stage period not found : ${MaternityStagePregnancyEntity.PregnancyPeriod.LAST_PERIOD_DATE.name}"
                                                )
                                            )
                                        }
                                    } }

                            // DUE_DATE reads the stage whose period is BIRTH_DATE.
                            RelativePregnancyDateSelectionFragment.DateType.DUE_DATE ->
                                result.data?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.BIRTH_DATE }
                                    .let { (it?.value).apply {
                                        if (this == null) {
                                            CrashReporter.recordException(
                                                Exception(
                                                    "maternity stage period not found : ${MaternityStagePregnancyEntity.PregnancyPeriod.BIRTH_DATE.name}"
                                                )
                                            )
                                        }
                                    } }
                            // CONCEPTION_DATE reads the CONCEPTION_DATE stage. Whatever branch
                            // runs, the result is cast to String?, so a non-string value makes the
                            // cast throw.
                            RelativePregnancyDateSelectionFragment.DateType.CONCEPTION_DATE ->
                                result.data?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.CONCEPTION_DATE }
                                    .let { (it?.value).apply {
                                        if (this == null) {
                                            CrashReporter.recordException(
                                                Exception(
                                                    "maternity stage period not found : ${MaternityStagePregnancyEntity.PregnancyPeriod.CONCEPTION_DATE.name}"
                                                )
                                            )
                                        }
                                    } }
                        } as String?
                        when {
                            // Only the date is required; Success is emitted even if the weeks or
                            // days are null.
                            pregnancyDate != null -> {
                                mutableState.value = UiState.Success(
                                    pregnancyDate,
                                    params.dateType,
                                    completedWeeks,
                                    completedDaysOfWeek
                                )
                            }
                            else -> {
                                // A missing date is therefore recorded twice, once by the lookup
                                // above and once here, and the screen gets the generic
                                // unknown-error message.
                                CrashReporter.recordException(Exception("Edit Relative Selection : missing conception date"))
                                mutableState.value = UiState.Error(ResourceIds.atb_pregnancy_date_selection_unknown_error)
                            }
                        }
                    }
                }

            }
        }
    }

    fun resetState() {
        // Because a StateFlow keeps its last value, a new collector would otherwise receive the
        // last Success or Error again.
        mutableState.value = UiState.Idle
    }

    /**
     * Returns 6 only for DUE_DATE and 0 for the two other types. The value depends on the date
     * type alone, never on the selected date or the current state.
     */
    fun getDayOffset(): Int {
        return when (params.dateType) {
            RelativePregnancyDateSelectionFragment.DateType.LAST_PERIOD -> 0
            RelativePregnancyDateSelectionFragment.DateType.DUE_DATE -> 6
            RelativePregnancyDateSelectionFragment.DateType.CONCEPTION_DATE -> 0
        }
    }

}
