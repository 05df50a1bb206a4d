/*
 * Lazily provides the Koin-registered ConfigRepository, whose profile ChannelAdjust reads when
 * activating.
 */
package fr.quanevia.analytics.channels

import app.debug.ConfigRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConfigInjector: KoinComponent {
  val value: ConfigRepository by inject()
}
