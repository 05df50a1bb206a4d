package me

import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel

/** Receives the events of a sponsored true/false quiz row: its author tapped, an answer given, the quiz continued. */
interface ContentItemListener {
    fun onMoreClick(ownerId: String)

    fun onAnswered(item: AdvertisingTrueFalseQuizItemUIModel, position: Int)

    fun onContinued(item: AdvertisingTrueFalseQuizItemUIModel)
}
