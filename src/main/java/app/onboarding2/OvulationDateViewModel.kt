package app.onboarding2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.session.UserSession
import fr.quanevia.R
import fr.quanevia.utils.DateUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The onboarding's cycle prediction: the user's next ovulation, from the menstruation cycle she entered (its start and
 * its ovulation day, or its length less the luteal phase when the backend gave no ovulation day).
 */
class OvulationDateViewModel(
    application: Application,
    private val userSession: UserSession
) : AndroidViewModel(application) {

    /** The first ovulation on or after today, or null while the cycle has no start or length. */
    private fun nextOvulation(): Calendar? {
        val cycle = userSession.menstruationCycle ?: return null
        val start = cycle.menstruationCycleStartsAt?.let { DateUtils.parseDate(it) } ?: return null
        val duration = cycle.menstruationCycleDuration ?: return null
        val ovulationDay = cycle.ovulationDay ?: (duration - LUTEAL_PHASE_DAYS)
        val today = startOfDay(Calendar.getInstance())
        val ovulation = startOfDay(Calendar.getInstance().apply { time = start })
        ovulation.add(Calendar.DAY_OF_YEAR, ovulationDay)
        // Past ovulations move on by whole cycles until the next one.
        while (duration > 0 && ovulation.before(today)) {
            ovulation.add(Calendar.DAY_OF_YEAR, duration)
        }
        return ovulation
    }

    fun getDaysUntilOvulationText(): String {
        val ovulation = nextOvulation() ?: return ""
        val today = startOfDay(Calendar.getInstance())
        val days = Math.round((ovulation.timeInMillis - today.timeInMillis).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
        return getApplication<Application>().resources.getQuantityString(R.plurals.onboarding_days_until_ovulation, days, days)
    }

    fun getOvulationDateText(): String {
        val ovulation = nextOvulation() ?: return ""
        val date = DateFormat.getDateInstance(DateFormat.LONG).format(ovulation.time)
        return getApplication<Application>().getString(R.string.onboarding_ovulation_date, date)
    }

    private fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private companion object {
        /** Days from ovulation to the next period. */
        const val LUTEAL_PHASE_DAYS = 14
    }
}
