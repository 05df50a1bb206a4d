package app.maternity3

import android.content.Context
import androidx.annotation.DrawableRes
import app.extensions.getPluralString
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.SecondaryResourceIds
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageChildEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageChildEntity.ChildPeriod
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageTryingEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageTryingEntity.TryingPeriod

// The steps of the feed-by-stage timelines (MaternityStageTimelines.kt). Each step stands for the
// maternity stages in its keys, the values the backend sends for a user (MaternityStageDataResponse):
// a step is picked when one of its keys equals one of the user's stages.

/** The mom timeline: the child's age, from its first month to three years and more. */
enum class MaternityStage(val keys: List<MaternityStageEntity>, private val months: Int?, private val years: Int?) {
    // The first month also holds the child's first weeks.
    MONTH_0((0..4).map { MaternityStageChildEntity(ChildPeriod.WEEKS, it) } + MaternityStageChildEntity(ChildPeriod.MONTHS, 0), 0, null),
    MONTH_1(childMonths(1), 1, null),
    MONTH_2(childMonths(2), 2, null),
    MONTH_3(childMonths(3), 3, null),
    MONTH_4(childMonths(4), 4, null),
    MONTH_5(childMonths(5), 5, null),
    MONTH_6(childMonths(6), 6, null),
    MONTH_7(childMonths(7), 7, null),
    MONTH_8(childMonths(8), 8, null),
    MONTH_9(childMonths(9), 9, null),
    MONTH_10(childMonths(10), 10, null),
    MONTH_11(childMonths(11), 11, null),
    YEAR_1(listOf(MaternityStageChildEntity(ChildPeriod.YEARS, 1)), null, 1),
    YEAR_2(listOf(MaternityStageChildEntity(ChildPeriod.YEARS, 2)), null, 2),
    YEAR_3(( 3..18).map { MaternityStageChildEntity(ChildPeriod.YEARS, it) }, null, 3);

    @DrawableRes
    val icon: Int = DrawableIds.childIcon

    fun getTitle(context: Context): String = when {
        years != null -> context.resources.getPluralString(SecondaryResourceIds.resSecondaryU, years)
        else -> context.resources.getPluralString(SecondaryResourceIds.resSecondaryI, months ?: 0)
    }
}

private fun childMonths(month: Int): List<MaternityStageEntity> =
    listOf(MaternityStageChildEntity(ChildPeriod.MONTHS, month))

/**
 * The pregnancy timeline by trimester; each trimester holds its [months], each month its weeks.
 * [keys] are the completed periods, `currentKeys` add the period under way (the form the stage
 * filter of the feed sends).
 */
enum class TrimesterStage(val number: Int) {
    FIRST(1),
    SECOND(2),
    THIRD(3);

    val keys: List<MaternityStageEntity>
        get() = listOf(MaternityStagePregnancyEntity(PregnancyPeriod.TRIMESTERS, number))

    val months: List<MonthStage>
        get() = MonthStage.values().filter { it.trimester == number }

    @DrawableRes
    val icon: Int = DrawableIds.trimesterIcon

    fun getTitle(context: Context): String = "${context.getString(ResourceIds.trimesterTitle)} $number"

    companion object TrimesterStageCompanion {
        /** The trimester one of whose keys is [entity], or null. */
        fun fromEntity(entity: MaternityStageEntity?): TrimesterStage? =
            entity?.let { values().firstOrNull { stage -> stage.keys.contains(it) } }
    }

    /** Month [number] of the pregnancy (1 to 9). */
    enum class MonthStage(val number: Int, val trimester: Int, private val weekRange: IntRange) {
        MONTH_1(1, 1, 1..4),
        MONTH_2(2, 1, 5..8),
        MONTH_3(3, 1, 9..13),
        MONTH_4(4, 2, 14..17),
        MONTH_5(5, 2, 18..22),
        MONTH_6(6, 2, 23..27),
        MONTH_7(7, 3, 28..31),
        MONTH_8(8, 3, 32..35),
        MONTH_9(9, 3, 36..41);

        /** Month n under way is n - 1 months completed. */
        val keys: List<MaternityStageEntity>
            get() = listOf(MaternityStagePregnancyEntity(PregnancyPeriod.COMPLETED_MONTHS, number - 1))

        val currentKeys: List<MaternityStageEntity>
            get() = keys + MaternityStagePregnancyEntity(PregnancyPeriod.CURRENT_MONTHS, number)

        val weeks: List<WeekStage>
            get() = WeekStage.values().filter { it.number in weekRange }

        @DrawableRes
        val icon: Int = DrawableIds.monthIcon

        fun getTitle(context: Context): String = "${context.getString(ResourceIds.monthTitle)} $number"

        companion object MonthStageCompanion {
            /** The month one of whose keys is [entity], or null. */
            fun fromEntity(entity: MaternityStageEntity?): MonthStage? =
                entity?.let { values().firstOrNull { stage -> stage.keys.contains(it) } }
        }

        /** Week [number] of the pregnancy (1 to 41). */
        enum class WeekStage(val number: Int) {
            WEEK_1(1), WEEK_2(2), WEEK_3(3), WEEK_4(4), WEEK_5(5), WEEK_6(6), WEEK_7(7), WEEK_8(8),
            WEEK_9(9), WEEK_10(10), WEEK_11(11), WEEK_12(12), WEEK_13(13), WEEK_14(14), WEEK_15(15),
            WEEK_16(16), WEEK_17(17), WEEK_18(18), WEEK_19(19), WEEK_20(20), WEEK_21(21), WEEK_22(22),
            WEEK_23(23), WEEK_24(24), WEEK_25(25), WEEK_26(26), WEEK_27(27), WEEK_28(28), WEEK_29(29),
            WEEK_30(30), WEEK_31(31), WEEK_32(32), WEEK_33(33), WEEK_34(34), WEEK_35(35), WEEK_36(36),
            WEEK_37(37), WEEK_38(38), WEEK_39(39), WEEK_40(40), WEEK_41(41);

            /** Week n under way is n - 1 weeks completed. */
            val keys: List<MaternityStageEntity>
                get() = listOf(MaternityStagePregnancyEntity(PregnancyPeriod.COMPLETED_WEEKS, number - 1))

            val currentKeys: List<MaternityStageEntity>
                get() = keys + MaternityStagePregnancyEntity(PregnancyPeriod.CURRENT_WEEKS, number)

            @DrawableRes
            val icon: Int = DrawableIds.weekIcon

            fun getTitle(context: Context): String = formatWeekNumber(context, number).orEmpty()

            companion object WeekStageCompanion {
                /** The week one of whose keys is [entity], or null. */
                fun fromEntity(entity: MaternityStageEntity?): WeekStage? =
                    entity?.let { values().firstOrNull { stage -> stage.keys.contains(it) } }
            }
        }
    }
}

/** The trying timeline: how long the user has been trying to conceive. */
enum class StageResult(val keys: List<MaternityStageEntity>, private val months: Int?, private val years: Int?) {
    MONTHS_0((0..2).map { MaternityStageTryingEntity(TryingPeriod.MONTHS, it) }, 0, null),
    MONTHS_3((3..5).map { MaternityStageTryingEntity(TryingPeriod.MONTHS, it) }, 3, null),
    MONTHS_6((6..11).map { MaternityStageTryingEntity(TryingPeriod.MONTHS, it) }, 6, null),
    YEAR_1(listOf(MaternityStageTryingEntity(TryingPeriod.YEARS, 1)), null, 1),
    YEARS_2((2..10).map { MaternityStageTryingEntity(TryingPeriod.YEARS, it) }, null, 2);

    @DrawableRes
    val icon: Int = DrawableIds.tryingIcon

    fun getTitle(context: Context): String = when {
        years != null -> context.resources.getPluralString(SecondaryResourceIds.resSecondaryU, years)
        else -> context.resources.getPluralString(SecondaryResourceIds.resSecondaryI, months ?: 0)
    }
}
