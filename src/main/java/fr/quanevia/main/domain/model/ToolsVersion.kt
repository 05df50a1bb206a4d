/*
 * Holds nullable lists of carousel and card tool entries, each keyed by a type string, with cards
 * also ordered by a position.
 */
package fr.quanevia.main.domain.model

import androidx.annotation.Keep

@Keep
data class ToolsVersion(
    val carousel: List<CarouselToolEntity>?,
    val cards: List<CardToolEntity>?
) {

    data class CarouselToolEntity(
        val type: String
    )

    data class CardToolEntity(
        val type: String,
        val position: Int
    )
}
