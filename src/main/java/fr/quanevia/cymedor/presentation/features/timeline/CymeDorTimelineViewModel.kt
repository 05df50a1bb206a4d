/*
 * Drives a pregnancy week-by-week timeline screen. At construction it reads the user's completed
 * pregnancy weeks from the session, then exposes a state flow that starts at week 0. previousWeek
 * and nextWeek replace that state with the new week, the drawable named after that week, and a
 * blur flag for weeks beyond the completed count. The instruction flag is read once from the
 * manager's TIMELAPSE setting.
 */
package fr.quanevia.cymedor.presentation.features.timeline

import android.app.Application
import androidx.lifecycle.ViewModel
import app.cymedor.CymeDorManager
import crashreporting.CrashReporter
import app.extensions.getDrawableId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import fr.quanevia.cymedor.domain.model.CymeDorFeature
import fr.quanevia.common.domain.model.MaternityStageEntity
import app.session.UserSession

class CymeDorTimelineViewModel(
    private val application: Application,
    userSession: UserSession,
    private val cymeDorUseCase: CymeDorManager
) : ViewModel() {

    companion object

    /**
     * Completed weeks taken from the session, or 0 when no stages or no matching stage exist; it
     * is set once in init and used only to decide blur.
     */
    private var currentWeek: Int

    init {
        val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
        currentWeek = userSession.getMaternityStages()
            ?.let { stages ->
                val value = stages
                    .firstOrNull {
                        // The is check smart-casts it, so period can be read; only pregnancy
                        // stages with the completed-weeks period match.
                        it is MaternityStageEntity.MaternityStagePregnancyEntity
                                && it.period === period
                    }
                    ?.value
                // A missing completed-weeks stage is reported and the week falls back to 0
                if (value == null) {
                    CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
                }
                value as Int?
            }
            ?: 0
    }

    /**
     * Initial state: week 0 with its image, not blurred, isNext true, and shouldShowInstruction
     * true only if the TIMELAPSE feature is enabled.
     */
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(
        State(
            0,
            application.resources.getDrawableId(application.packageName, "ic_pregnancy_week_0"),
            false,
            true,
            cymeDorUseCase.isFeatureEnabled(CymeDorFeature.FeatureType.TIMELAPSE)))
    val state: Flow<State> = mutableState

    data class State(
        val week: Int,
        val image: Int,
        val blur: Boolean,
        val isNext: Boolean,
        val shouldShowInstruction: Boolean
    )

    fun previousWeek() {
        /**
         * Going back stops at week 0 instead of wrapping, unlike nextWeek.
         */
        if (mutableState.value.week == 0) {
            return
        }

        var week = mutableState.value.week - 1
        if (week < 0) {
            week = 0
        }

        /**
         * copy keeps shouldShowInstruction; blur is set when the week passes the completed count,
         * e.g. currentWeek 12 gives week 13 blurred and week 12 clear.
         */
        mutableState.value = mutableState.value.copy(
            week = week,
            image = application.resources.getDrawableId(
                application.packageName,
                "ic_pregnancy_week_$week"
            ),
            blur = week > currentWeek,
            isNext = false
        )

    }


    fun nextWeek() {
        var week = mutableState.value.week + 1
        // Weeks run 0 to 40 and wrap forward: from week 40 the next week is 0.
        if (week > 40) {
            week = 0
        }

        mutableState.value = mutableState.value.copy(
            week = week,
            image = application.resources.getDrawableId(
                application.packageName,
                "ic_pregnancy_week_$week"
            ),
            blur = week > currentWeek,
            isNext = true
        )

    }

    fun isNextEnabled() : Boolean {
        // This flag is fixed at construction, since no method in this class changes it.
        return mutableState.value.shouldShowInstruction
    }

    fun dismissTimelapse() {
        // Only notifies the manager; the state's shouldShowInstruction is not updated here.
        cymeDorUseCase.selectFeature(CymeDorFeature.FeatureType.TIMELAPSE)
    }

}
