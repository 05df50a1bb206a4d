/*
 * Picks the zodiac sign for the user's due date and lets the screen step through all twelve signs.
 * It reads the due date from the session's maternity stages, or falls back to the current date.
 * That date selects a starting index in the fixed sign list. That list, the index and a
 * reveal-animation flag go into a State held in a StateFlow. selectPrevious and selectNext replace
 * that State with copies whose index wraps around the list. AstrologySign builds its own localized
 * date-range text from string resources.
 */
package fr.quanevia.cymedor.presentation.features.astrology

import android.content.Context
import androidx.lifecycle.ViewModel
import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.OrdinalSuffix
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.session.UserSession

/**
 * Presentation ViewModel for UI state management.
 */
class AstrologyViewModel(
    userSession: UserSession,
) : ViewModel() {

    /**
     * Computed once, when the ViewModel is built, so a due date changed later in the session is
     * not seen until a new instance is created.
     */
    private val dueDateCalendar: Calendar = run {
        val maternityStages = userSession.getMaternityStages()
        // With no maternity stages at all, the current date is used and no exception is recorded;
        // the recorded exception only covers stages being present without a matching one.
        if (maternityStages != null) {
            val pregnancyPeriod =
                MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.BIRTH_DATE
            // Only the first pregnancy stage whose period is BIRTH_DATE is used; any later
            // duplicates are ignored.
            val pregnancyStage = maternityStages.firstOrNull {
                it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == pregnancyPeriod
            }

            // A missing stage is reported to CrashReporter but does not throw. The null then falls
            // through to today's date. The stage value is cast to String?, so a non-string value
            // would throw here.
            val dueDate = (pregnancyStage?.value ?: run {
                val error = Exception("maternity stage period not found : ${pregnancyPeriod.name}")
                CrashReporter.recordException(error)
                null
            }) as String?

            val dueDateCalendar = if (dueDate != null) {
                Calendar.getInstance().apply {
                    this.time = DateUtils.parseDate(dueDate)
                }
            } else {
                Calendar.getInstance()
            }
            dueDateCalendar
        } else {
            Calendar.getInstance()
        }
    }


    /**
     * Order matters: the initial index, the wrap-around in selectPrevious and selectNext, and the
     * State all index into this list. Capricorn is the only entry whose range crosses the year
     * end, running from month 12 to month 1.
     */
    private val signs = listOf(
        AstrologySign(
            name = "Aries",
            startMonthDay = Pair(3, 21),
            endMonthDay = Pair(4, 19),
            smallIcon = DrawableIds.aries_small,
            icon = DrawableIds.aries,
            description = "Energetic, adventurous & mobile"
        ),
        AstrologySign(
            name = "Taurus",
            startMonthDay = Pair(4, 20),
            endMonthDay = Pair(5, 20),
            smallIcon = DrawableIds.taurus_small,
            icon = DrawableIds.taurus,
            description = "Stubborn, consistent & routine-loving"
        ),
        AstrologySign(
            name = "Gemini",
            startMonthDay = Pair(5, 21),
            endMonthDay = Pair(6, 21),
            smallIcon = DrawableIds.gemini_small,
            icon = DrawableIds.gemini,
            description = "Communicative, intelligent & curious"
        ),
        AstrologySign(
            name = "Cancer",
            startMonthDay = Pair(6, 22),
            endMonthDay = Pair(7, 22),
            smallIcon = DrawableIds.cancer_small,
            icon = DrawableIds.cancer,
            description = "Sensitive, bonded & homebody"
        ),
        AstrologySign(
            name = "Leo",
            startMonthDay = Pair(7, 23),
            endMonthDay = Pair(8, 22),
            smallIcon = DrawableIds.leo_small,
            icon = DrawableIds.leo,
            description = "Humorous, Charming & Musical"
        ),
        AstrologySign(
            name = "Virgo",
            startMonthDay = Pair(8, 23),
            endMonthDay = Pair(9, 22),
            smallIcon = DrawableIds.virgo_small,
            icon = DrawableIds.virgo,
            description = "Routine-driven, observant & responsive"
        ),
        AstrologySign(
            name = "Libra",
            startMonthDay = Pair(9, 23),
            endMonthDay = Pair(10, 23),
            smallIcon = DrawableIds.libra_small,
            icon = DrawableIds.libra,
            description = "Calm, balanced & social"
        ),
        AstrologySign(
            name = "Scorpio",
            startMonthDay = Pair(10, 24),
            endMonthDay = Pair(11, 22),
            smallIcon = DrawableIds.scorpio_small,
            icon = DrawableIds.scorpio,
            description = "Intense, emotional & determined"
        ),
        AstrologySign(
            name = "Sagittarius",
            startMonthDay = Pair(11, 23),
            endMonthDay = Pair(12, 22),
            smallIcon = DrawableIds.sagittarius_small,
            icon = DrawableIds.sagittarius,
            description = "Exploratory, adventurous & active"
        ),
        AstrologySign(
            name = "Capricorn",
            startMonthDay = Pair(12, 23),
            endMonthDay = Pair(1, 20),
            smallIcon = DrawableIds.capricorn_small,
            icon = DrawableIds.capricorn,
            description = "Achiever, steady & resilient"
        ),
        AstrologySign(
            name = "Aquarius",
            startMonthDay = Pair(1, 21),
            endMonthDay = Pair(2, 19),
            smallIcon = DrawableIds.aquarius_small,
            icon = DrawableIds.aquarius,
            description = "Spontaneous, innovative & unpredictable"
        ),
        AstrologySign(
            name = "Pisces",
            startMonthDay = Pair(2, 20),
            endMonthDay = Pair(3, 20),
            smallIcon = DrawableIds.pisces_small,
            icon = DrawableIds.pisces,
            description = "Dreamy, soothing & great Sleeper"
        ),
    )

    // Index of the sign whose date range contains the given date, or 0 if none matches.
    private fun findCurrentSignIndex(calendar: Calendar): Int {
        // Calendar.MONTH is zero-based, so one is added to compare with the one-based months
        // stored in each sign.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val currentIndex = signs.indexOfFirst {
            val startMonth = it.startMonthDay.component1().toInt()
            val startDay = it.startMonthDay.component2().toInt()
            val endMonth = it.endMonthDay.component1().toInt()
            val endDay = it.endMonthDay.component2().toInt()

            // The first clause matches days on or after the start inside the start month, the
            // second matches days on or before the end inside the end month. The third would cover
            // a range held in a single month. For example, 25 December gives month 12 =
            // Capricorn's start month, 25 ≥ 23 and 12 ≠ 1, so Capricorn (index 9) matches. 10
            // January matches Capricorn's end clause, since 10 ≤ 20.
            return@indexOfFirst (month == startMonth.toInt() &&
                    day >= startDay &&
                    month != endMonth.toInt()) ||
                    (month == endMonth.toInt() && day <= endDay && month != startMonth.toInt()) ||
                    (
                            month == startMonth.toInt() &&
                                    month == endMonth.toInt() &&
                                    day >= startDay &&
                                    day <= endDay
                            )
        }
        // indexOfFirst returns -1 when nothing matches; that maps to 0, so the result is always a
        // valid list index. A match on Aries is also 0.
        return if (currentIndex > 0) {
            currentIndex
        } else {
            0
        }
    }

    /**
     * Exposes the same flow as mutableState, but typed read-only so only this class can replace
     * the State.
     */
    val state: StateFlow<State>
    private val mutableState: MutableStateFlow<State>

    init {
        // The reveal animation starts enabled; hideRevealAnimation turns it off.
        mutableState =
            MutableStateFlow(
                State(
                    signs,
                    findCurrentSignIndex(dueDateCalendar),
                    true
                )
            )
        state = mutableState
    }

    fun selectPrevious() {
        // Going back from index 0 gives -1, which wraps to the last sign (index 11 with twelve
        // signs).
        val previousIndex = mutableState.value.currentIndex - 1
        mutableState.value = mutableState.value.copy(
            currentIndex = if (previousIndex < 0) {
                mutableState.value.signs.size - 1
            } else {
                previousIndex
            },
        )
    }

    fun selectNext() {
        // Going forward from the last index wraps to 0, so the two methods cycle through the list
        // in opposite directions.
        val nextIndex = mutableState.value.currentIndex + 1
        mutableState.value = mutableState.value.copy(
            currentIndex = if (nextIndex > (mutableState.value.signs.size - 1)) {
                0
            } else {
                nextIndex
            },
        )
    }

    fun hideRevealAnimation() {
        // Sets the flag on the current State object instead of assigning a new one, so the
        // StateFlow emits nothing. The change is only seen when the value is next read, and later
        // copy calls carry it along.
        mutableState.value.showRevealAnimation = false
    }

    /**
     * showRevealAnimation is a var so hideRevealAnimation can change it in place; the other fields
     * change only through copy.
     */
    data class State(
        val signs: List<AstrologySign>,
        val currentIndex: Int,
        var showRevealAnimation: Boolean
    )

    /**
     * Months and days are one-based pairs of (month, day); smallIcon and icon hold drawable ids
     * from DrawableIds.
     */
    data class AstrologySign(
        val name: String,
        val startMonthDay: Pair<Int, Int>,
        val endMonthDay: Pair<Int, Int>,
        val smallIcon: Int,
        val icon: Int,
        val description: String,
    ) {

        /**
         * Joins localized month names with the day numbers and their OrdinalSuffix suffixes. For
         * Aries this uses the names for months 3 and 4 with days 21 and 19. A Context is needed
         * because the month names come from string resources.
         */
        fun formatDateRange(context: Context): String {
            val startMonth = startMonthName(context)
            val startDay = startMonthDay.second
            val startDayOrdinal = OrdinalSuffix.suffixFor(startMonthDay.second.toInt())
            val endMonth = endMonthName(context)
            val endDay = endMonthDay.second
            val endDayOrdinal = OrdinalSuffix.suffixFor(endMonthDay.second.toInt())

            return "From $startMonth $startDay$startDayOrdinal to $endMonth $endDay$endDayOrdinal"
        }


        private fun startMonthName(context: Context): String {
            return monthName(context, startMonthDay.first.toInt())
        }

        private fun endMonthName(context: Context): String {
            return monthName(context, endMonthDay.first.toInt())
        }

        private fun monthName(context: Context, month: Int): String {
            // Any month outside 1 to 12 yields an empty string rather than throwing.
            val result = when (month) {
                1 -> context.getString(ResourceIds.january)
                2 -> context.getString(ResourceIds.february)
                3 -> context.getString(ResourceIds.march)
                4 -> context.getString(ResourceIds.april)
                5 -> context.getString(ResourceIds.may)
                6 -> context.getString(ResourceIds.june)
                7 -> context.getString(ResourceIds.july)
                8 -> context.getString(ResourceIds.august)
                9 -> context.getString(ResourceIds.september)
                10 -> context.getString(ResourceIds.october)
                11 -> context.getString(ResourceIds.november)
                12 -> context.getString(ResourceIds.december)
                else -> ""
            }

            // Capitalizes only the first character of the resource string, leaving the rest as
            // stored; the empty check keeps result[0] from failing on an empty name.
            return if (result.isNotEmpty()) {
                result[0].uppercase() + result.substring(1)
            } else {
                ""
            }
        }
    }

}
