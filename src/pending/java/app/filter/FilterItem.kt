/*
 * Models the filter entries as a closed set of serializable variants. Every variant except
 * AddTopic exposes a title through TitledFilter, and data-class equality compares all constructor
 * values.
 */
package app.filter

import fr.quanevia.models.items.Topic
import java.io.Serializable

sealed class FilterItem : Serializable {
    /**
     * Carries only icon and tint values and has no title.
     */
    data class AddTopic(val icon: Int, val iconTint: Int) :
        FilterItem()

    data class ForYouFilter(override val title: String) : FilterItem(), TitledFilter
    data class MomFollowedFilter(override val title: String) : FilterItem(), TitledFilter
    data class NoAnswerFilter(override val title: String) : FilterItem(), TitledFilter
    data class StagesFilter(override val title: String, val stages : List<*>) : FilterItem(), TitledFilter
    data class TopicFilter(override val title: String, val topic: Topic) : FilterItem(), TitledFilter
    data class GroupsFilter(override val title: String) : FilterItem(), TitledFilter
    /**
     * Identifies a single club by clubId, while GroupsFilter carries only a title.
     */
    data class GroupFilter(override val title: String, val clubId: String) : FilterItem(), TitledFilter
}
