/*
 * Drives a story pager: it builds the story list once at creation, holds it with the current page
 * index in a state flow, and reports story openings and displays to two impression trackers. The
 * list gets a StoryEnd entry at each end, so every position is one more than the matching index in
 * the use case's list. next and previous emit a new state and track the page they land on. onSwipe
 * changes the position inside the current state and switches the tracking source to "story".
 */
package app.story.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.story.domain.StoryItem
import app.story.domain.StoryUseCase
import fr.quanevia.analytics.trackers.OpenStoryTracker
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.story.presentation.model.StoryParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import tracking.ImpressionTracker
import tracking.ImpressionTracker2

class StoryPagerViewModel(
    private val params: StoryParams,
    trueUserUseCase: TrueUserTrackingUseCase,
    storyUseCase: StoryUseCase,
    private val impressionsManager: ImpressionTracker,
    private val validationImpressionsManager: ImpressionTracker2,
    application: Application
) : AndroidViewModel(application) {

    companion object {}

    data class State(
        val stories: List<StoryItem>,
        var currentPosition: Int
    )

    private val mutableState: MutableStateFlow<State>
    val state: Flow<State>

    var trackingSource = params.from
        private set

    init {
        // Story list is padded with an end marker on both sides
        val preloadItems = storyUseCase.getStoryItems(getApplication(), params).toMutableList()
        preloadItems.add(0, StoryItem.StoryEnd)
        preloadItems.add(StoryItem.StoryEnd)
        // The +1 skips the leading StoryEnd, so a params.currentPosition of 0 maps to index 1, the
        // first real story.
        mutableState = MutableStateFlow(State(preloadItems, params.currentPosition + 1))
        state = mutableState

        trueUserUseCase.onContentOpened()
    }

    private fun trackStoryOpen(storyItem: StoryItem.StoryPage, trackEntrance: String) {
        // The impression data is tagged "story" as its origin, while the tracker below keeps the
        // entity's own trackingFrom; a page without an entity tracks no impression.
        val trackingData = storyItem.entity?.copy(trackingFrom = "story")
        OpenStoryTracker(
            id = storyItem.id,
            from = storyItem.entity?.trackingFrom ?: "story",
            fromTap = trackEntrance
        )

        trackingData?.let {
            impressionsManager.trackImpression(Impression.forOpening(trackingData))
            validationImpressionsManager.trackImpression(
                ValidationImpression.FACTORY.fromOpening(
                    trackingData
                )
            )
        }
    }

    private fun storyAt(position: Int): StoryItem.StoryPage? {
        return mutableState.value.stories.getOrNull(position) as? StoryItem.StoryPage
    }

    fun next() {
        mutableState.value = mutableState.value.copy(currentPosition = mutableState.value.currentPosition + 1)
        // Landing on a StoryEnd marker makes storyAt return null, so no open is tracked at either
        // end of the list.
        storyAt(mutableState.value.currentPosition)?.let { trackStoryOpen(it, "previous story end") }
    }

    fun previous() {
        mutableState.value = mutableState.value.copy(currentPosition = mutableState.value.currentPosition - 1)
        storyAt(mutableState.value.currentPosition)?.let { trackStoryOpen(it, "next story start") }
    }

    fun recordImpression(storyItem: StoryItem.StoryPage) {
        // The entity's own trackingFrom is kept until a swipe changes trackingSource; a story
        // without an entity gets a new one of type "Story".
        val newEntity = storyItem.entity?.copy(
            trackingFrom = if (trackingSource == params.from) storyItem.entity.trackingFrom else trackingSource
        ) ?: TrackableDataEntity(
            id = storyItem.id,
            trackingType = "Story",
            trackingFrom = trackingSource
        )

        impressionsManager.trackImpression(Impression.forDisplay(newEntity))
        validationImpressionsManager.trackImpression(
            ValidationImpression.FACTORY.fromDisplay(
                newEntity
            )
        )
    }

    fun onSwipe(storyItem: StoryItem.StoryPage) {
        val newPosition = mutableState.value.stories.indexOf(storyItem)
        if (mutableState.value.currentPosition != newPosition) {
            trackingSource = "story"
            // This writes into the existing State because currentPosition is a var, so the flow's
            // value stays the same object and collectors get no new emission for swipes.
            mutableState.value.currentPosition = newPosition
            trackStoryOpen(storyItem, "story swipe")
        }
    }
}
