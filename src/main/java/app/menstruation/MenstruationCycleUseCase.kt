package app.menstruation

import app.cycle.CycleUpdater
import app.extensions.mapErrorsToResource
import app.session.UserSession
import fr.quanevia.common.model.Resource
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import fr.quanevia.utils.DateUtils
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository updates run only when the requested value differs from the session's cycle, or when
 * the session has none.
 */
class MenstruationCycleUseCase
    (private val menstruationCycleRepository: CycleUpdater, private val userSession: UserSession) {
    /**
     * Observe menstruation cycle duration. Will emit the current cycle duration or the new one if changed.
     *
     * @param duration the new cycle duration.
     * @return a flow with the Menstruation cycle.
     */
    fun observeCycleDuration(duration: Int): Flow<Resource<MenstruationCycle>> {
        return flow {
            val current = userSession.menstruationCycle
            // Equal duration skips the repository call and emits the cached cycle without a
            // progress state.
            if (current == null
                || current.menstruationCycleDuration != duration) {
                // Progress is emitted only on the update path.
                emit(Resource.createProgress())
                // Only the duration argument is passed; the other fields are given as null.
                val updated = menstruationCycleRepository.updateMenstruationCycle(null, duration, null, null)
                emit(Resource.createSuccess(updated))
            } else {
                emit(Resource.createSuccess(current))
            }
        }.mapErrorsToResource()
    }

    /**
     * Observe menstruation cycle start date. Will emit the current cycle start date or the new one if changed.
     *
     * @param date the new cycle start date.
     * @return a flow with the Menstruation cycle.
     */
    fun observeCycleStartDate(date : Long): Flow<Resource<MenstruationCycle>> {
        return flow {
            val current = userSession.menstruationCycle
            // The millisecond timestamp is turned into an ISO UTC string so it can be compared
            // with the stored start date. The match is exact string equality, so any difference in
            // format counts as a change.
            val cycleStartDateFormatted = DateUtils.formatIsoDateTimeUtc(Calendar.getInstance().also { it.timeInMillis = date }.time)
            if (current == null
                || current.menstruationCycleStartsAt != cycleStartDateFormatted) {
                emit(Resource.createProgress())
                // The raw millisecond value is sent here, not the formatted string.
                val updated = menstruationCycleRepository.updateMenstruationCycle(date, null, null, null)
                emit(Resource.createSuccess(updated))
            } else {
                emit(Resource.createSuccess(current))
            }
        }.mapErrorsToResource()
    }
}
