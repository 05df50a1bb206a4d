/*
 * Holds a section group title, with no tracking data attached.
 */
package fr.quanevia.content.presentation.model

import java.util.UUID

/**
 * Without an explicit id, each instance gets a random UUID.
 */
data class SectionGroupTitleItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    val title: String
): BaseItemUIModel(id)
