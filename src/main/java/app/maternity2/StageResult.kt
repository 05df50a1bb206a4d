package app.maternity2

import app.maternity3.Timeline
import app.maternity3.TimelineStep

/**
 * What MaternityStageResolver picks for the user's stages: the [timeline] to show and its
 * [selected] step; [stepChanged] is false, the user has not picked a step yet.
 */
data class StageResult(
    val timeline: Timeline,
    val selected: TimelineStep,
    val stepChanged: Boolean = false
)
