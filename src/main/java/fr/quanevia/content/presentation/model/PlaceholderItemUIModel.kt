/*
 * A single shared placeholder whose random id is chosen once, when the object is first
 * initialized.
 */
package fr.quanevia.content.presentation.model

import java.util.UUID

object PlaceholderItemUIModel: BaseItemUIModel(UUID.randomUUID().toString())
