/*
 * Builds the stage timelines of the feed, one per maternity situation, from the step enums, and
 * picks the step that matches the user's stages. Each builder turns its enum's values into steps
 * in declaration order and links its timeline to the ones before and after: trying, then pregnant,
 * then mom. selectStageItem resolves the user's trimester, month and week once. It then maps the
 * most precise of these onto the pregnancy timeline of the requested period.
 */
package app.maternity3
import android.content.Context
import app.extensions.getPluralString
import app.filter.Period2
import app.maternity3.Timeline.TimelineType
import app.resources.ResourceIds
import app.resources.SecondaryResourceIds
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Relative
import java.util.Calendar

// The stage timelines of the feed by stage; split from MaternityStageUtils.kt because they rest on the
// MaternityStage, TrimesterStage and StageResult enums, which are declared nowhere in the tree.

fun List<MaternityStageEntity>.findMatchingStage(): MaternityStage? {
    // Returns the first mom stage, in enum order, that has at least one key equal to an entity in
    // this list, or null when none matches.
    return MaternityStage.values().firstOrNull { item -> item.keys.any { this.contains(it) } }
}

fun List<MaternityStageEntity>.findMatchingWeek(): TrimesterStage.MonthStage.WeekStage? {
    return TrimesterStage.MonthStage.WeekStage.values()
        .firstOrNull { item -> item.keys.any { this.contains(it) } }
}

/**
 * The mom timeline comes after the pregnant one and has nothing after it.
 */
fun buildStageSections(context: Context): Timeline {
    return Timeline(TimelineType.MOM, MaternityStage.values().map { TimelineStep(it.keys, it.getTitle(context), it.icon) }, TimelineType.PREGNANT, null)
}

/**
 * Trimester steps carry only completed-trimester keys, while the month and week steps below carry
 * currentKeys, which include the period under way.
 */
fun buildTrimesterSections(context: Context): Timeline {
    return Timeline(TimelineType.PREGNANT, TrimesterStage.values().map { TimelineStep(it.keys, it.getTitle(context), it.icon) }, TimelineType.TRYING, TimelineType.MOM)
}

fun buildMonthSections(context: Context): Timeline {
    return Timeline(TimelineType.PREGNANT, TrimesterStage.MonthStage.values().map { TimelineStep(it.currentKeys, it.getTitle(context), it.icon) }, TimelineType.TRYING, TimelineType.MOM)
}

fun buildWeekSections(context: Context): Timeline {
    return Timeline(TimelineType.PREGNANT, TrimesterStage.MonthStage.WeekStage.values().map { TimelineStep(it.currentKeys, it.getTitle(context), it.icon) }, TimelineType.TRYING, TimelineType.MOM)
}

/**
 * The trying timeline is first in the chain, so it has no previous timeline.
 */
fun buildTryingSections(context: Context): Timeline {
    return Timeline(TimelineType.TRYING, StageResult.values().map { TimelineStep(it.keys, it.getTitle(context), it.icon) }, null, TimelineType.PREGNANT)
}

// First step sharing at least one key with the given keys
private fun findStep(steps: List<TimelineStep>, keys: List<MaternityStageEntity>?) : TimelineStep? {
    return keys?.let { k -> steps.firstOrNull { item -> item.keys.any { k.any { subItem -> subItem == it } } } }
}

/**
 * Falls back to the timeline's first step when keys is null or no step matches.
 */
private fun pickStep(steps: List<TimelineStep>, keys: List<MaternityStageEntity>?) : TimelineStep {
    return findStep(steps, keys) ?: steps.first()
}

fun selectStageItem(context: Context, list: List<MaternityStageEntity>?, filter: Period2) : TimelineStep {
    // When there is no entity with the wanted period, the first element of the list is passed to
    // fromEntity instead. An empty or null list passes null.
    val trimester = TrimesterStage.TrimesterStageCompanion.fromEntity(list?.let {
        it.find { subItem -> subItem is MaternityStageEntity.MaternityStagePregnancyEntity && subItem.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.TRIMESTERS } ?: it.firstOrNull()
    })
    // A fallback entity of another period yields null here, because fromEntity only matches this
    // enum's own keys.
    val month = TrimesterStage.MonthStage.MonthStageCompanion.fromEntity(list?.let {
        it.find { subItem -> subItem is MaternityStageEntity.MaternityStagePregnancyEntity && subItem.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_MONTHS } ?: it.firstOrNull()
    })
    val week = TrimesterStage.MonthStage.WeekStage.WeekStageCompanion.fromEntity(list?.let {
        it.find { subItem -> subItem is MaternityStageEntity.MaternityStagePregnancyEntity && subItem.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS } ?: it.firstOrNull()
    })

    // Within each period, week wins over month and month over trimester. An unknown finer stage is
    // approximated by the first month or week of the coarser one.
    return when(filter) {
        Period2.WEEK -> return buildWeekSections(context).let {
            when {
                week != null -> pickStep(it.steps, week.keys)
                month != null -> pickStep(it.steps, month.weeks.first().keys)
                trimester != null -> pickStep(it.steps, trimester.months.first().weeks.first().keys)
                else -> it.steps.first()
            }
        }
        Period2.MONTH -> buildMonthSections(context).let {
            when {
                // For example, COMPLETED_WEEKS 9 resolves to WEEK_10. WEEK_10 lies in MONTH_3
                // (weeks 9..13), whose key is COMPLETED_MONTHS 2, so the MONTH_3 step is picked.
                week != null -> pickStep(it.steps, TrimesterStage.MonthStage.values().find { stage -> stage.weeks.any { subStage -> subStage.keys == week.keys } }?.keys)
                month != null -> pickStep(it.steps, month.keys)
                trimester != null -> pickStep(it.steps, trimester.months.first().keys)
                else -> it.steps.first()
            }
        }
        Period2.TRIMESTER -> buildTrimesterSections(context).let {
            when {
                // Climbs from the week to the trimester through the months. For example, WEEK_10
                // is in MONTH_3, which belongs to trimester 1, so FIRST is picked.
                week != null -> pickStep(it.steps, TrimesterStage.values().find { stage -> stage.months.any { subStage -> subStage.weeks.any { weekStage -> weekStage.keys == week.keys } } }?.keys)
                // Picks the trimester holding a month that shares a key with the user's month.
                month != null -> pickStep(it.steps, TrimesterStage.values().find { stage -> stage.months.any { subStage -> month.keys.any { mk -> subStage.keys.any { sk -> sk == mk } } } }?.keys)
                trimester != null -> pickStep(it.steps, trimester.keys)
                else -> it.steps.first()
            }
        }
    }
}
