package fr.quanevia.content.presentation.model

import java.util.UUID

/**
 * ErrorItemUIModel
 *
 * Error specific item
 */
data class ErrorItemUIModel(
        override val id: String = UUID.randomUUID().toString(),
        val isNoConnectionError: Boolean
) : BaseItemUIModel(id)
