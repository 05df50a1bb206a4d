/*
 * Holds the dates a user enters for a baby profile, derives a suggested gender from them, and
 * saves a bitmap to a file for sharing or posting. Dates are written into one shared State through
 * setBirthDate and setDueDate, and getSuggestedGender reads both from it. saveBitmap runs the file
 * use case's flow, and ResourceCollector turns each emission into a UiState on resultState.
 * Callers observe that through getResultFlow and call reset to go back to Idle.
 */
package app.birthdate

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.birthdate.BabyProfileViewModel.BabyGender.BOY
import app.birthdate.BabyProfileViewModel.BabyGender.GIRL
import app.session.UserSession
import fr.quanevia.common.domain.usecase.FileUseCase
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BabyProfileViewModel(
    private val userSession: UserSession,
    private val fileUseCase: FileUseCase
) :
    ViewModel() {

    /**
     * The State object is changed in place by the setters, so new dates do not replace the value
     * this flow holds.
     */
    private val dates = MutableStateFlow(State())
    private val datesFlow: Flow<State> = dates

    /**
     * Internal so that ResourceCollector can write results into it, while outside callers only get
     * the read-only resultFlow.
     */
    internal val resultState = MutableStateFlow<UiState>(UiState.Idle)
    private val resultFlow: Flow<UiState> = resultState

    /**
     * Uses the first unborn relative's birthdate, which is stored in seconds and so is multiplied
     * by 1000 for milliseconds; without one, the result is today plus six months.
     */
    fun getBirthDateCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        userSession.relatives?.relatives?.firstOrNull { it.isUnborn() }?.birthdate?.let {
            calendar.timeInMillis = (it * 1000)
            return calendar
        }

        calendar.add(Calendar.MONTH, 6)
        return calendar
    }

    fun getResultFlow(): Flow<UiState> = resultFlow

    /**
     * Returns null until both dates are set; birthDate and dueDate are epoch milliseconds.
     */
    fun getSuggestedGender(): BabyGender? {
        val birthDate = dates.value.birthDate
        val dueDate = dates.value.dueDate
        if (birthDate != null && dueDate != null) {
            // Whole years since birthDate plus one, so 30 years and 2 months gives 31.
            val mAge =
                Period.between(
                    Instant.ofEpochMilli(birthDate).atZone(ZoneId.systemDefault()).toLocalDate(),
                    LocalDate.now()
                ).years + 1
            // Clamping to 18..45 keeps the row index age - 18 within the table's 28 rows (0..27).
            val age = if (mAge < 18) 18 else if (mAge > 45) 45 else mAge
            // Conception month is estimated as nine months before the due date
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dueDate
            calendar.add(Calendar.MONTH, -9)
            // Calendar.MONTH is zero-based, so the column is 0..11; a March due date (2) gives the
            // previous June (5).
            val month = calendar.get(Calendar.MONTH)
            return GENDER_TABLE[age - 18][month]
        }
        return null
    }

    /**
     * Returns the due date, or null if setDueDate has not been called.
     */
    fun getBirthDate() = dates.value.dueDate

    fun setBirthDate(date: Long) {
        dates.value.birthDate = date
    }

    fun setDueDate(date: Long) {
        dates.value.dueDate = date
    }

    /**
     * Puts the result state back to Idle after a consumer has handled an Error or
     * CreateFileSuccess.
     */
    fun reset() {
        resultState.value = UiState.Idle
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and
     * every Resource emitted by the save reaches resultState.
     */
    fun saveBitmap(bitmap: Bitmap, action: ShareAction) {
        viewModelScope.launch {
            fileUseCase.saveBitmap(bitmap).collect(
                ResourceCollector(
                    viewModel = this@BabyProfileViewModel,
                    action = action
                )
            )
        }
    }

    enum class ShareAction {
        SHARE, CREATE_POST
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Error : UiState()
        data class CreateFileSuccess(val file: File, val action: ShareAction) : UiState()
    }

    companion object {
        // Rows: age 18..45, columns: conception month (Calendar.MONTH)
        private val GENDER_TABLE = arrayOf(
            arrayOf(GIRL, BOY, GIRL, BOY, BOY, BOY, BOY, BOY, BOY, BOY, BOY, BOY),
            arrayOf(BOY, GIRL, BOY, GIRL, GIRL, BOY, BOY, BOY, BOY, BOY, GIRL, GIRL),
            arrayOf(GIRL, BOY, GIRL, BOY, BOY, BOY, BOY, BOY, BOY, GIRL, BOY, BOY),
            arrayOf(BOY, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL),
            arrayOf(GIRL, BOY, BOY, GIRL, BOY, GIRL, GIRL, BOY, GIRL, GIRL, GIRL, GIRL),
            arrayOf(BOY, BOY, GIRL, BOY, BOY, GIRL, BOY, GIRL, BOY, BOY, BOY, GIRL),
            arrayOf(BOY, GIRL, BOY, BOY, GIRL, BOY, BOY, GIRL, GIRL, GIRL, GIRL, GIRL),
            arrayOf(GIRL, BOY, BOY, GIRL, GIRL, BOY, GIRL, BOY, BOY, BOY, BOY, BOY),
            arrayOf(BOY, GIRL, BOY, GIRL, GIRL, BOY, GIRL, BOY, GIRL, GIRL, GIRL, GIRL),
            arrayOf(GIRL, BOY, GIRL, BOY, GIRL, GIRL, BOY, BOY, BOY, BOY, GIRL, BOY),
            arrayOf(BOY, GIRL, BOY, GIRL, GIRL, GIRL, BOY, BOY, BOY, BOY, GIRL, GIRL),
            arrayOf(GIRL, BOY, GIRL, GIRL, BOY, BOY, BOY, BOY, BOY, GIRL, GIRL, GIRL),
            arrayOf(BOY, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, BOY, BOY),
            arrayOf(BOY, GIRL, BOY, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, BOY),
            arrayOf(BOY, GIRL, BOY, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, BOY),
            arrayOf(GIRL, BOY, GIRL, BOY, GIRL, GIRL, GIRL, BOY, GIRL, GIRL, GIRL, BOY),
            arrayOf(BOY, GIRL, BOY, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, GIRL, BOY, BOY),
            arrayOf(BOY, BOY, GIRL, BOY, GIRL, GIRL, GIRL, BOY, GIRL, GIRL, BOY, BOY),
            arrayOf(GIRL, BOY, BOY, GIRL, BOY, GIRL, GIRL, GIRL, BOY, BOY, BOY, BOY),
            arrayOf(BOY, GIRL, BOY, BOY, GIRL, BOY, GIRL, BOY, GIRL, BOY, GIRL, BOY),
            arrayOf(GIRL, BOY, GIRL, BOY, BOY, GIRL, BOY, GIRL, BOY, GIRL, BOY, GIRL),
            arrayOf(BOY, GIRL, BOY, BOY, BOY, GIRL, GIRL, BOY, GIRL, BOY, GIRL, GIRL),
            arrayOf(GIRL, BOY, GIRL, BOY, GIRL, BOY, BOY, GIRL, BOY, GIRL, BOY, GIRL),
            arrayOf(BOY, GIRL, BOY, GIRL, BOY, GIRL, BOY, BOY, GIRL, BOY, GIRL, BOY),
            arrayOf(GIRL, BOY, GIRL, BOY, GIRL, BOY, GIRL, BOY, BOY, GIRL, BOY, GIRL),
            arrayOf(BOY, GIRL, BOY, GIRL, BOY, GIRL, BOY, GIRL, BOY, BOY, BOY, BOY),
            arrayOf(BOY, BOY, GIRL, BOY, BOY, BOY, GIRL, BOY, GIRL, BOY, GIRL, GIRL),
            arrayOf(GIRL, BOY, BOY, GIRL, GIRL, GIRL, BOY, GIRL, BOY, GIRL, BOY, BOY),
        )
    }

    /**
     * The fields are var so that the setters can update the instance that dates already holds.
     */
    data class State(
        var dueDate: Long? = null,
        var birthDate: Long? = null
    )

    enum class BabyGender {
        BOY, GIRL
    }
}
