package app.maternity3

import androidx.annotation.DrawableRes
import fr.quanevia.common.domain.model.MaternityStageEntity

/**
 * A stage timeline of the feed by stage (BridaTra): its [steps] in order, and the timelines
 * before and after it that the chips switch to (null at either end).
 */
data class Timeline(
    val type: TimelineType,
    val steps: List<TimelineStep>,
    val previousType: TimelineType?,
    val nextType: TimelineType?,
) {
    enum class TimelineType { TRYING, PREGNANT, MOM }
}

/** One step of a [Timeline]: the maternity stages it stands for, its title and its cover icon. */
data class TimelineStep(
    val keys: List<MaternityStageEntity>,
    val title: String,
    @DrawableRes val icon: Int,
)
