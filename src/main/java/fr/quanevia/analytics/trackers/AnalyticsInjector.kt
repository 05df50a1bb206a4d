/*
 * Lazily resolves the Analytics instance from Koin on first read, so code outside constructor
 * injection can reach it.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AnalyticsInjector : KoinComponent {
    val value: Analytics by inject()
}
