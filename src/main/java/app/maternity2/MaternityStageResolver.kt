/*
 * Chooses which maternity timeline to show and which of its sections matches the user's tracked
 * stages, and wraps the stage feed request in a loading/success flow. resolveStage checks for
 * pregnancy first, then child, then trying, and builds the timeline for the first kind it finds.
 * It passes candidate entities to findMatchingStage, which looks for a section key with the same
 * subtype, period and value, and it falls back to the timeline's first section when nothing
 * matches. The pregnancy granularity comes from filter, which is read from and written to the
 * repository.
 */
package app.maternity2

import android.content.Context
import app.extensions.handleErrors
import app.filter.Period2
import app.maternity3.Timeline
import app.maternity3.buildMonthSections
import app.maternity3.buildStageSections
import app.maternity3.buildTrimesterSections
import app.maternity3.buildTryingSections
import app.maternity3.buildWeekSections
import app.content.domain.MaternityRepository
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow

class MaternityStageResolver(
    private val repository: MaternityRepository
) {

    /**
     * Each read goes to the repository, so the value outlives this instance; WEEK is used whenever
     * nothing has been saved.
     */
    var filter: Period2
        get() = repository.getTimelineFilter() ?: Period2.WEEK
        set(value) {
            repository.saveTimelineFilter(value)
        }

    fun resolveStage(
        context: Context,
        stages: List<MaternityStageEntity>?
    ): StageResult {
        // 1) Pregnancy (priorité max)
        stages?.forEach {
            // forEach only detects whether any pregnancy entity exists: the return inside the
            // inline lambda exits resolveStage itself, so a pregnancy entry anywhere in the list
            // wins over child and trying entries.
            if (it is MaternityStageEntity.MaternityStagePregnancyEntity) {
                // The filter picks both the timeline and the period searched for; e.g. with MONTH
                // selected but only a CURRENT_WEEKS entity tracked, tracked is null, no section
                // matches and the first month section is returned.
                return when (filter) {
                    Period2.WEEK -> {
                        val timeline = buildWeekSections(context)
                        // firstOrNull keeps the first entity with this period, so later duplicates
                        // are ignored.
                        val tracked = stages.firstOrNull {
                            it is MaternityStageEntity.MaternityStagePregnancyEntity &&
                                    it.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_WEEKS
                        }
                        findMatchingStage(tracked, timeline)
                            ?: StageResult(timeline, timeline.steps.first())
                    }

                    Period2.MONTH -> {
                        val timeline = buildMonthSections(context)
                        val tracked = stages.firstOrNull {
                            it is MaternityStageEntity.MaternityStagePregnancyEntity &&
                                    it.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_MONTHS
                        }
                        findMatchingStage(tracked, timeline)
                            ?: StageResult(timeline, timeline.steps.first())
                    }

                    Period2.TRIMESTER -> {
                        val timeline = buildTrimesterSections(context)
                        val tracked = stages.firstOrNull {
                            it is MaternityStageEntity.MaternityStagePregnancyEntity &&
                                    it.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.TRIMESTERS
                        }
                        findMatchingStage(tracked, timeline)
                            ?: StageResult(timeline, timeline.steps.first())
                    }
                }
            }
        }

        // 2) Child
        stages?.forEach {
            // Reached only when the list holds no pregnancy entity.
            if (it is MaternityStageEntity.MaternityStageChildEntity) {
                val timeline = buildStageSections(context)

                // On tente d'abord d'utiliser l'info "Years"
                val yearsStage = stages.firstOrNull {
                    it is MaternityStageEntity.MaternityStageChildEntity
                            && it.period == MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.YEARS
                }
                // Periods are tried YEARS, then MONTHS, then WEEKS; e.g. if the YEARS value has no
                // key in the timeline but the MONTHS value does, the section holding that MONTHS
                // key is returned.
                findMatchingStage(yearsStage, timeline)?.let { return it }

                val monthsStage = stages.firstOrNull {
                    it is MaternityStageEntity.MaternityStageChildEntity
                            && it.period == MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.MONTHS
                }
                findMatchingStage(monthsStage, timeline)?.let { return it }

                // Fallback sur le périod weeks
                val weeksStage = stages.firstOrNull {
                    it is MaternityStageEntity.MaternityStageChildEntity
                            && it.period == MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.WEEKS
                }
                findMatchingStage(weeksStage, timeline)?.let { return it }

                // Sinon, 1ère étape
                return StageResult(timeline, timeline.steps.first())
            }
        }

        // 3) Trying
        stages?.forEach {
            // Reached only when there are no pregnancy or child entities; MONTHS is tried before
            // YEARS.
            if (it is MaternityStageEntity.MaternityStageTryingEntity) {
                val timeline = buildTryingSections(context)

                // On tente d'abord MONTHS
                val monthsStage = stages.firstOrNull {
                    it is MaternityStageEntity.MaternityStageTryingEntity
                            && it.period == MaternityStageEntity.MaternityStageTryingEntity.TryingPeriod.MONTHS
                }
                findMatchingStage(monthsStage, timeline)?.let { return it }

                val yearsStage = stages.firstOrNull {
                    it is MaternityStageEntity.MaternityStageTryingEntity
                            && it.period == MaternityStageEntity.MaternityStageTryingEntity.TryingPeriod.YEARS
                }
                findMatchingStage(yearsStage, timeline)?.let { return it }

                // Sinon, 1ère étape
                return StageResult(timeline, timeline.steps.first())
            }
        }

        // Default: trying timeline
        val timeline = buildTryingSections(context)
        // Used for a null or empty list, or one with none of the three kinds; like the other
        // fallbacks, first() needs the timeline to have at least one section.
        return StageResult(timeline, timeline.steps.first())
    }

    /**
     * Scans sections in order, and each section's keys, returning the first section that contains
     * a matching key; a null tracked entity never matches, so the full scan ends in null.
     */
    private fun findMatchingStage(
        tracked: MaternityStageEntity?,
        timeline: Timeline
    ): StageResult? {
        for (section in timeline.steps) {
            for (stage in section.keys) {
                // Values are compared by their string form, then the subtype and period must
                // agree, so equal values under different periods do not match.
                if (tracked != null && stage.value.toString() == tracked.value.toString()) {
                    // Vérifie en plus la période exacte selon le type !
                    if ((stage is MaternityStageEntity.MaternityStageChildEntity &&
                                tracked is MaternityStageEntity.MaternityStageChildEntity &&
                                stage.period == tracked.period)
                        || (stage is MaternityStageEntity.MaternityStagePregnancyEntity &&
                                tracked is MaternityStageEntity.MaternityStagePregnancyEntity &&
                                stage.period == tracked.period)
                        || (stage is MaternityStageEntity.MaternityStageTryingEntity &&
                                tracked is MaternityStageEntity.MaternityStageTryingEntity &&
                                stage.period == tracked.period)
                    ) {
                        // The whole section becomes the result, not the single matching key.
                        return StageResult(timeline, section)
                    }
                }
            }
        }
        return null
    }

    /**
     * Cold flow: each collection emits loading, then success with the repository feed; exceptions
     * from the load are handled by handleErrors.
     */
    fun observeStages(
        stages: List<MaternityStageEntity>,
        option: String?,
        from: String
    ) = flow {
        // On passe le resource en loading
        emit(Resource.loading())

        // On récupère le résultat
        val stage = repository.loadMaternityStageFeed(stages, option, from)

        // On retourne le résultat
        emit(Resource.success(stage))

    }.handleErrors()

}
