/*
 * Builds a cycle update request from optional values, posts it to the remote cycle API, and saves
 * the returned cycle in the user repository before returning it. A timestamp, when given, becomes
 * a Calendar, then a Date, then text from DateUtils; the durations pass through unchanged, nulls
 * included.
 */
package menstruation.cycle.repository

import app.cycle.CycleUpdater
import app.userdata.UserRepository
import fr.quanevia.menstruationcycle.data.model.MenstruationCycleBody
import fr.quanevia.menstruationcycle.data.model.MenstruationCycleResponse
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import fr.quanevia.utils.DateUtils
import java.util.Calendar
import java.util.Date
import api3.MenstruationCycleApi

class MenstruationCycleUpdater(private val service: MenstruationCycleApi, private val userRepository: UserRepository) :
    CycleUpdater {
    override suspend fun updateMenstruationCycle(
        timestamp: Long?,
        periodDuration: Int?,
        cycleDuration: Int?,
        lutealDuration: Int?
    ): MenstruationCycle {
        // A null timestamp leaves calendar null, so the body carries null date text.
        val calendar = timestamp?.let {
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = it
            calendar
        }
        val dateText: String? = calendar?.let {
            val date: Date = calendar.time
            DateUtils.formatDate(date)
        }
        val body = MenstruationCycleBody(
            dateText,
            periodDuration,
            cycleDuration,
            lutealDuration,
        )
        val dto: MenstruationCycleResponse = service.postOngoingMenstruationCycle(body)
        val updatedMenstruationCycle: MenstruationCycle = dto.toEntity()
        // Runs only after the post returns; if the call throws, nothing is stored.
        userRepository.setMenstruationCycle(updatedMenstruationCycle)
        return updatedMenstruationCycle
    }
}
