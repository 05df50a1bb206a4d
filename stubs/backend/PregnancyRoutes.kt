// Stand-in for the backend's pregnancy calculator (`pregnancy_data`): a route of the local backend.
package backend

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * `pregnancy_data` works out a pregnancy's stage from one of: `last_period_date`, `conception_date` (two weeks
 * after the last period), `birth_date` (the due date, 280 days after it), or `completed_weeks` and
 * `completed_days_of_week` counted back from today. Dates are `yyyy-MM-dd`.
 */
object PregnancyRoutes {
    fun register(routes: Routes) {
        // No session needed: the onboarding asks it before the sign-up.
        routes.add("GET", "pregnancy_data", auth = false) { call ->
            val today = LocalDate.now()
            fun date(key: String) = call.param(key)?.let {
                runCatching { LocalDate.parse(it.take(10)) }.getOrElse { throw ApiFailure(400, "INVALID_DATE") }
            }
            val lastPeriod = date("last_period_date")
                ?: date("conception_date")?.minusWeeks(2)
                ?: date("birth_date")?.minusDays(280)
                ?: call.param("completed_weeks")?.toIntOrNull()?.let { today.minusDays(it * 7L + call.int("completed_days_of_week", 0)) }
                ?: throw ApiFailure(400, "MISSING_PARAMETER last_period_date")
            if (lastPeriod.isAfter(today)) throw ApiFailure(400, "FUTURE_CONCEPTION_DATE")
            val days = ChronoUnit.DAYS.between(lastPeriod, today)
            if (days >= 300) throw ApiFailure(400, "EXCEEDED_GESTATION_PERIOD")
            data { add("stages", OnboardingRoutes.pregnancyStages(lastPeriod)) }
        }
    }
}
