/*
 * One shared separator item whose random id is fixed once per process and is separate from the
 * placeholder's id.
 */
package fr.quanevia.content.presentation.model

import java.util.UUID

object SeparatorItemUIModel: BaseItemUIModel(UUID.randomUUID().toString())
