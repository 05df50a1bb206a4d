package app.story.domain

import fr.quanevia.content.domain.entity.TrackableDataEntity

/** A page of the story pager: a story's web page, or the end marker that stands before the first and after the last. */
sealed class StoryItem {
    object StoryEnd : StoryItem()

    data class StoryPage(val id: String, val entity: TrackableDataEntity?, val url: String) : StoryItem()
}
