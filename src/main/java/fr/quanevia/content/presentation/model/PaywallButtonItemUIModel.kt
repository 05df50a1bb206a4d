/*
 * Describes a paywall button by its id, title and deeplink, with no tracking data.
 */
package fr.quanevia.content.presentation.model

data class PaywallButtonItemUIModel(
    override val id: String,
    val title: String,
    val deeplink: String
): BaseItemUIModel(id)
