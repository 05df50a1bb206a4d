/*
 * Builds the pregnancy home screen's week data from the first unborn relative's maternity stages.
 * observeHomeWeeks turns those stages into 42 week items, for weeks 0 to 41, each with labels, a
 * date range, an image URL and a progress percentage. buildWeekPicker builds the matching tab
 * strip, and observeWeekSelection loads content for a chosen week. The remaining methods compare
 * the current completed week with week numbers stored in AppPreferences, so the screen can tell
 * when a new week has begun. Stage lookups go through findStageValue, which reports a missing
 * period to CrashReporter and returns null, so every caller supplies its own default.
 */
package app.home

import android.app.Application
import android.content.Context
import app.extensions.asResourceFlow
import app.extensions.getPluralString
import app.extensions.getStringByName
import app.feed.item.ContentListEntity
import app.resources.R
import app.session.UserRelativeRepository
import app.session.UserSession
import app.ui.molecules.TabState
import app.ui.molecules.TabUIModel
import crashreporting.CrashReporter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.DayOrdinal
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.text.SimpleDateFormat

class HomeWeekProvider(
    private val homePregnantRepository: HomePregnantRepository,
    private val userRelativeRepository: UserRelativeRepository,
    private val userSession: UserSession,
    private val pregnancyWeekInfoUseCase: PregnancyWeekInfoUseCase,
    private val application: Application
) {
    /**
     * Emits loading, then a single success. Reads stages from the in-memory session rather than
     * the repository, and gives each result a fresh random uuid.
     */
    fun observeHomeWeeks(context: Context, selectedWeek: Int): Flow<Resource<FenraLixData>> = flow {
        emit(Resource.loading())

        val stages = userSession.relatives?.relatives?.firstOrNull { it.isUnborn }?.stages
            ?.let { MaternityStageDataResponse.toEntity(it) }

        // The `as Int?` casts turn a missing stage into null and then 0, but a stage value of
        // another type throws ClassCastException.
        val completedWeek = stages?.findStageValue(PregnancyPeriod.COMPLETED_WEEKS) as Int? ?: 0
        val completedDay = stages?.findStageValue(PregnancyPeriod.COMPLETED_DAYS_OF_WEEK) as Int? ?: 0
        val startEpoch = stages?.findStageValue(PregnancyPeriod.CURRENT_WEEK_START_DATE) as String?
        val week0Date = startEpoch?.let { DateUtils.parse(it) }
        val monthDayFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
        val remainingDays = (stages?.findStageValue(PregnancyPeriod.REMAINING_DAYS) as Int? ?: 0).coerceAtLeast(0)
        val completedDays = stages?.findStageValue(PregnancyPeriod.CURRENT_DAYS) as Int? ?: 0
        // The share of the term elapsed so far. If both day counts are 0, this is 0/0, which gives
        // NaN, and the later toInt() turns that into 0.
        val progress = completedDays.toFloat() / (completedDays + remainingDays).toFloat()

        val weekInfos = pregnancyWeekInfoUseCase.getPregnancyWeekInfoList()
        // Week 41 still gets its own item, but its image name is capped at 39 and its week info at
        // index 40.
        val weeks = (0..41).map { w ->
            val imageWeek = if (w < 10) "0$w" else "${w.coerceAtMost(39)}"
            val previousImageWeek = if (w-1 < 10) "0${w - 1}" else "${(w - 1).coerceAtMost(39)}"

            // The main title describes how far week w is from the current week; see
            // formatWeekLabel.
            val completedNow = formatWeekLabel(completedWeek, w, completedDay)

            var startDate: String? = null
            var endDate: String? = null
            // Dates are found by shifting the current week's start by the offset from the current
            // week. For example, with completedWeek 20, week 22 starts two weeks later and ends
            // six days after that.
            if (week0Date != null) {
                val cal = Calendar.getInstance().apply {
                    time = week0Date
                    add(Calendar.WEEK_OF_YEAR, w - completedWeek)
                }
                startDate = monthDayFormat.format(cal.time)
                cal.add(Calendar.DAY_OF_YEAR, 6)
                endDate = monthDayFormat.format(cal.time)
            }

            // Days left in a 280-day term once week w is over
            val rawDays = if (w == completedWeek) remainingDays else {
                // For example, w = 30 gives 280 - 217 = 63 days. Anything under 7 becomes 0, so
                // week 38 keeps 7 but week 39 and later give 0.
                val weekEndInDays = (w + 1) * 7
                val day = 280 - weekEndInDays
                if (day < 7) 0 else day
            }

            // Weeks 0 and 1 carry no completeness dot or fruit image. Their tab texts come from
            // fixed strings instead of week info.
            val dotCompleteness = if (w == 0 || w == 1) null else context.getString(R.string.home_tab_completeness_excellent)
            val tabText = if (w == 0) {
                context.getString(R.string.home_start)
            } else if (w == 1) {
                context.getString(R.string.home_pregnancy_week_first)
            } else {
                // Indexing up to 40 needs getPregnancyWeekInfoList to return at least 41 entries;
                // otherwise this throws.
                getStringByName(context.resources, context.packageName, weekInfos[w.coerceAtMost(40)].fruitNameResIdName)
            }
            val fromBlogImageUrl = "https://images.example/Homepage+Octobre/Baby_W$imageWeek.png"
            val previousFromBlogImageUrl = "https://images.example/Homepage+Octobre/Baby_W$previousImageWeek.png"
            val completeness = if (w == 0 || w == 1) null else weekInfos[w.coerceAtMost(40)].fruitImageResId
            val remainingDaysStr = application.resources.getPluralString(R.plurals.secondary_week_0, w)
            val dateRange = when {
                // The current week shows a fixed label instead of a date range. Other weeks show
                // an empty string when there is no start date.
                w == completedWeek -> context.getString(R.string.home_pregnancy_week_post_sa)
                startDate != null && endDate != null -> "$startDate - $endDate"
                else -> ""
            }

            // The current week uses real progress, clamped to 100. Other weeks use w * 2.5, so
            // week 10 gives 25 and week 41 gives 102, which is capped to 100.
            val percentage = if (w == completedWeek) {
                val ratio = if (progress > 1f) 1f else progress
                (ratio * 100).toInt()
            } else {
                val f = (w * 700 / 280f).toInt()
                if (f <= 100) f else 100
            }

            val remainingDaysText = when {
                // Under a week left is shown in days. The current week splits its exact count: for
                // example, 45 days becomes 6 weeks and 3 days, joined with the trailing remaining
                // string.
                rawDays < 7 -> application.resources.getPluralString(R.plurals.secondary_day_1, rawDays)
                w == completedWeek -> {
                    val days = rawDays % 7
                    val weeks = rawDays / 7
                    if (days == 0) {
                        application.resources.getPluralString(R.plurals.remaining_weeks, weeks)
                    } else {
                        val wPart = application.resources.getPluralString(R.plurals.remaining_weeks_partial, weeks)
                        val dPart = application.resources.getPluralString(R.plurals.secondary_day_2_afterG, days)
                        "$wPart, $dPart ${application.resources.getString(R.string.campaign_tab_remaining_last)}"
                    }
                }
                else -> application.resources.getPluralString(R.plurals.remaining_weeks, rawDays / 7)
            }

            FenraLixData.WeekItem(
                dotCompleteness = dotCompleteness,
                tabText = tabText,
                number = w,
                fromBlogImageUrl = fromBlogImageUrl,
                previousFromBlogImageUrl = previousFromBlogImageUrl,
                completeness = completeness,
                tabTextSecondary = remainingDaysStr,
                titleSecondary = dateRange,
                titleMain = completedNow,
                value = percentage,
                description = remainingDaysText
            )
        }

        // A present BIRTH_DATE must be a String, or the cast throws.
        val pregnancyDate = stages?.findStageValue(PregnancyPeriod.BIRTH_DATE)?.let { it as String }?.let { dateStr ->
            Calendar.getInstance().apply {
                time = DateUtils.parse(dateStr)
            }
        }
        // English shows the full month before the day; other languages show the day before the
        // abbreviated month.
        val pattern = if (Locale.getDefault().language == Locale.ENGLISH.language) "MMMM dd" else "dd MMM"
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())

        val dateBabyDue = if (pregnancyDate != null) {
            var date = dateFormat.format(pregnancyDate.time)
            if (date.isNotEmpty()) {
                // Only the first character is title-cased, which capitalises a month name that
                // starts the text.
                date = date[0].titlecase() + date.substring(1)
            }
            // The day of the month goes through DayOrdinal.format, and its result is appended to
            // the formatted date.
            application.getString(R.string.sa_datecontext, date + DayOrdinal.format(pregnancyDate[Calendar.DAY_OF_MONTH]))
        } else ""

        val data = FenraLixData(
            uuid = UUID.randomUUID().toString(),
            weekItems = weeks,
            pregnancyIndicatorSelected = selectedWeek,
            pregnancyIndicatorNow = completedWeek,
            week0DateBabyDue = dateBabyDue,
        )

        emit(Resource.success(data))
    }.asResourceFlow()

    /**
     * Unlike observeHomeWeeks, this fetches relatives through the repository to get the current
     * week, defaulting to 0. The fetch happens when the flow is collected.
     */
    fun observeWeekSelection(week: Int, from: String): Flow<Resource<ContentListEntity>> = flow {
        emit(Resource.loading())

        val currentWeek = fetchCompletedWeeks()
        val data = homePregnantRepository.fetchFenraLix(week, currentWeek, from)

        emit(Resource.success(data))
    }.asResourceFlow()

    /**
     * Produces 42 tabs. Only the current week's tab combines week and day text; every other tab
     * shows just its week number.
     */
    fun buildWeekPicker(): TabState {
        val stages = userSession.relatives?.relatives?.firstOrNull { it.isUnborn }?.stages
            ?.let { MaternityStageDataResponse.toEntity(it) }

        val week = stages?.findStageValue(PregnancyPeriod.COMPLETED_WEEKS) as Int? ?: 0
        val day = stages?.findStageValue(PregnancyPeriod.COMPLETED_DAYS_OF_WEEK) as Int? ?: 0

        val weeks = (0..41).map { w ->
            if (w == week) {
                // Week 0 has no week part. A day count of 0 picks the plain week plural; otherwise
                // the week plural used before a day count is chosen.
                var ws = if (w == 0) "" else if (day == 0) application.resources.getPluralString(R.plurals.secondary_week_0, w)
                else application.resources.getPluralString(R.plurals.secondary_week_2_afterG, w)
                // Days are dropped when day is 0, except in week 0, where they form the whole
                // label.
                var ds = if (day == 0 && w != 0) "" else application.resources.getPluralString(R.plurals.secondary_day_0, day)
                val sep = if (ws.isNotEmpty()) " " else ""
                ws += sep + ds
                if (ws.isNotEmpty()) {
                    ws = ws[0].titlecase() + ws.substring(1)
                }

                TabUIModel(tabText = ws)
            } else {
                TabUIModel(tabText = application.resources.getPluralString(R.plurals.secondary_week_0, w))
            }
        }
        return TabState(
            weeks,
            selectedPosition = week.coerceAtMost(41)
        )
    }

    fun getBabyImageUrl(): String {
        val currentWeek = AppPreferences.lastWeekHomeOpened
        // Pads single digits with a leading zero and caps weeks above 39. For example, 7 becomes
        // "07" and 40 becomes "39".
        val imageWeek = (if (currentWeek < 10) "0" else "") +
                (if (currentWeek > 39) 39 else currentWeek).toString()
        return "https://images.example/Homepage+Octobre/Baby_W$imageWeek.png"
    }

    fun getLastWeekHomeOpened(): Int {
        return AppPreferences.lastWeekHomeOpened
    }

    /**
     * True whenever the stored week differs from the current week. A missing stage counts as week
     * 0.
     */
    fun shouldShowCymeDor(): Boolean {
        val lastWeekCymeDorOpened = AppPreferences.lastWeekCymeDorOpened
        val week = userSession.maternityStages?.findStageValue(PregnancyPeriod.COMPLETED_WEEKS) ?: 0
        return lastWeekCymeDorOpened != week
    }

    fun isHomeOpenedForNewWeek(): Boolean {
        val lastWeek = AppPreferences.lastWeekHomeOpened
        // A stored -1 means no week has been saved, so a first visit is never treated as a new
        // week.
        if (lastWeek == -1) {
            return false
        }
        // A missing current week becomes -1. That differs from any saved week, so the result is
        // true.
        val currentWeek = userSession.maternityStages?.findStageValue(PregnancyPeriod.COMPLETED_WEEKS) ?: -1
        return lastWeek != currentWeek
    }

    fun saveLastWeekHomeOpened() {
        // Writes only when the session has a week value, leaving the stored week unchanged
        // otherwise.
        val savedWeek = userSession.maternityStages?.findStageValue(PregnancyPeriod.COMPLETED_WEEKS) as Int?
        if (savedWeek != null) {
            AppPreferences.lastWeekHomeOpened = savedWeek
        }
    }

    /**
     * The offset is w minus the current week. +1 gives "next week" when seven days are done, or
     * else the following-week text with 7 - completedDay days (day 3 gives 4). Offsets above 1
     * pass the offset. -1 with zero days done uses a fixed label. Other negative offsets use a
     * plural of the absolute distance. The current week gets an empty string.
     */
    private fun formatWeekLabel(completedWeek: Int, w: Int, completedDay: Int): String {
        return when {
            w - completedWeek == 1 && completedDay == 7 ->
                application.getString(R.string.home_pregnancy_week_next)
            w - completedWeek == 1 ->
                application.getString(R.string.home_pregnancy_week_following, 7 - completedDay)
            w - completedWeek > 1 ->
                application.getString(R.string.home_pregnancy_week_plus, w - completedWeek)
            w - completedWeek == -1 && completedDay == 0 ->
                application.getString(R.string.home_pregnancy_week_post_sa_last)
            w - completedWeek < 0 ->
                application.resources.getPluralString(R.plurals.share_with_your_conjoint_time, abs(w - completedWeek))
            else -> ""
        }
    }

    private fun List<MaternityStageEntity>.findStageValue(period: PregnancyPeriod): Any? {
        // Only pregnancy-stage entries are considered, and the first one with a matching period
        // wins.
        val stage = this.find { it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period }
        val value = stage?.value
        if (value == null) {
            // A missing value is reported rather than thrown, so callers can continue with their
            // defaults.
            CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
        }
        return value
    }

    private suspend fun fetchCompletedWeeks(): Int {
        return userRelativeRepository.fetchRelatives()?.relatives?.firstOrNull { it.isUnborn }?.stagesEntity
            ?.findStageValue(PregnancyPeriod.COMPLETED_WEEKS) as Int? ?: 0
    }
}
