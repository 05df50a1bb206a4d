/*
 * Holds a maternity-stage timeline and its selected step in a state flow that the UI observes
 * through statusFlow. The first status comes from the resolver, using the passed stages or, when
 * none are passed, stages read from the user session. The period filter lives on the shared
 * resolver. setFilter writes it there and rebuilds the timeline around the current selection.
 * resetTimeline, changeTimeline and loadQuarterTimeline each replace the status with a freshly
 * built timeline and a default step.
 */
package bridatra

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.filter.Period2
import fr.quanevia.common.domain.model.MaternityStageEntity
import app.maternity2.MaternityStageResolver
import app.maternity3.Timeline
import app.maternity3.TimelineStep
import app.maternity3.buildMonthSections
import app.maternity3.buildStageSections
import app.maternity3.buildTrimesterSections
import app.maternity3.buildTryingSections
import app.maternity3.buildWeekSections
import app.maternity3.selectStageItem
import app.session.UserSession
import fr.quanevia.analytics.trackers.OpenMSTracker
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class BridaTraViewModel(
    private val params: BridaTraParams,
    application: Application,
    private val bridaTraUseCase: MaternityStageResolver,
    private val userSession: UserSession
) : AndroidViewModel(application) {

    /**
     * params.stages wins when it is non-null; otherwise getStages is used, and it may return null.
     * The timeline, the selection and stepChanged are copied from the resolver's result.
     */
    private val mediator = MutableStateFlow(
        bridaTraUseCase.resolveStage(application, params.stages ?: getStages())
            .run { Status(timeline, selected, stepChanged) }
    )


    val statusFlow: Flow<Status> = mediator


    // Prefers the unborn child's stages, then the trying stages, then the child's stages.
    private fun getStages(): List<MaternityStageEntity>? {
        val relatives = userSession.relatives?.relatives
        val unbornStages =
            relatives?.find { it.isUnborn() }?.stages
        if (!unbornStages.isNullOrEmpty()) {
            return MaternityStageDataResponse.toEntity(unbornStages)
        }

        val tryingStages = userSession.user?.tryingStages
        if (!tryingStages.isNullOrEmpty()) {
            return MaternityStageDataResponse.toEntity(tryingStages)
        }

        // Unlike the two checks above, this one also converts and returns an empty child stage
        // list; only null falls through.
        val childStages = relatives?.find { it.isChild() }?.stages
        if (childStages != null) {
            return MaternityStageDataResponse.toEntity(childStages)
        }

        return null
    }

    /**
     * selected and stepChanged are var so that selectStep can change them on the current instance.
     */
    data class Status(
        val timeline: Timeline,
        var selected: TimelineStep,
        var stepChanged: Boolean = false
    )

    data class BridaTraParams(
        val stages: List<MaternityStageEntity>?,
        val from: String?,
        val fromTap: String?
    )

    /**
     * Property initializers run in declaration order, so the mediator already holds the initial
     * selection whose keys are sent to the tracker.
     */
    init {
        OpenMSTracker(
            mediator.value.selected.keys,
            params.from,
            params.fromTap
        )
    }

    /**
     * The step is written into the current Status in place, without assigning a new value to the
     * flow. setFilter later reads stepChanged to decide which keys to reselect.
     */
    fun selectStep(step: TimelineStep) {
        mediator.value.let {
            it.selected = step
            it.stepChanged = true
        }
    }

    /**
     * Selects the first step and sets stepChanged, so that a later setFilter reselects using this
     * step's keys rather than params.stages.
     */
    fun resetTimeline() {
        buildStageSections(getApplication()).run {
            mediator.value = Status(this, steps.first(), true)
        }
    }

    fun changeTimeline() {
        // The when is used as an expression, so it has to cover every Period2 value.
        when (filter) {
            Period2.WEEK -> buildWeekSections(getApplication())
            Period2.MONTH -> buildMonthSections(getApplication())
            Period2.TRIMESTER -> buildTrimesterSections(getApplication())
        }.run {
            mediator.value = Status(
                this,
                if (mediator.value.timeline.type == Timeline.TimelineType.MOM) {
                    steps.last()
                } else {
                    steps.first()
                },
                true
            )
        }
    }

    fun loadQuarterTimeline() {
        buildTryingSections(getApplication()).run {
            mediator.value = Status(this, steps.last(), true)
        }
    }

    /**
     * The resolver is written first because this.filter reads its value back from the resolver in
     * the when below.
     */
    fun setFilter(filter: Period2) {
        bridaTraUseCase.filter = filter
        // Example: after selectStep or a rebuild, the selected step's keys are used. Before any of
        // those, params.stages is used, and it may be null.
        val stages = if (mediator.value.stepChanged) mediator.value.selected.keys else params.stages
        mediator.value = when (this.filter) {
            Period2.WEEK ->
                buildWeekSections(getApplication()).run {
                    // stepChanged defaults to false here, so a second setFilter falls back to
                    // params.stages unless a step is selected again in between.
                    Status(
                        this,
                        selectStageItem(
                            context = getApplication(),
                            list = stages,
                            filter = Period2.WEEK
                        )
                    )
                }

            Period2.MONTH ->
                buildMonthSections(getApplication()).run {
                    Status(
                        this,
                        selectStageItem(
                            context = getApplication(),
                            list = stages,
                            filter = Period2.MONTH
                        )
                    )
                }

            Period2.TRIMESTER ->
                buildTrimesterSections(getApplication()).run {
                    Status(
                        this,
                        selectStageItem(
                            context = getApplication(),
                            list = stages,
                            filter = Period2.TRIMESTER
                        )
                    )
                }
        }
    }

    @Suppress("unused")
    fun getSelectedSteps() = mediator.value.selected.keys

    /**
     * The filter is not stored here; it is read from the resolver on every access.
     */
    val filter: Period2
        get() = bridaTraUseCase.filter

    /**
     * Returns false when there is no user. Otherwise it needs a new user whose post count is null
     * or zero.
     */
    fun isNewUserWithoutPosts(): Boolean {
        return userSession.user
            ?.run {
                isNewUser() && (postsCount == null || postsCount == 0)
            } ?: false
    }
}
