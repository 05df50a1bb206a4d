package me

import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel

/** Receives the events of a sponsored sequenced survey row: its author tapped, its action, a page reached. */
interface ContentErrorListener {
    fun onMoreClick(ownerId: String)

    fun onCarouselAction(item: AdvertisingSequencedSurveyItemUIModel)

    fun onCarouselPageChanged(item: AdvertisingSequencedSurveyItemUIModel, position: Int)
}
