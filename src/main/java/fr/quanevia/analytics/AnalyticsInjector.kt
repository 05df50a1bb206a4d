/*
 * Lazily provides the Koin-registered Analytics, which Tracker uses to send each event.
 */
package fr.quanevia.analytics

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsInjector: KoinComponent {
  val value: Analytics by inject()
}
