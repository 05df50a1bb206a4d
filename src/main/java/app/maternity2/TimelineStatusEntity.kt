/*
 * Holds a timeline, its mutable selected step and a step-changed flag.
 */
package app.maternity2

import app.maternity3.Timeline
import app.maternity3.TimelineStep

data class TimelineStatusEntity(
    val timeline: Timeline,
    var selected: TimelineStep,
    var stepChanged: Boolean = false
)
