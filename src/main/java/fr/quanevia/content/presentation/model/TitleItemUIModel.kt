/*
 * Holds a title row with an integer size and an optional call-to-action text and deeplink; the id
 * defaults to a random UUID.
 */
package fr.quanevia.content.presentation.model

import java.util.UUID

data class TitleItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    val title: String?,
    val titleSize: Int,
    val ctaText: String?,
    val ctaDeeplink: String?
) : BaseItemUIModel(id)
